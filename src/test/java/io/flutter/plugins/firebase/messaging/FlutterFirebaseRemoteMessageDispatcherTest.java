/*
 * Tests the remote-message dispatcher. The shared instance forwards each message to the LiveData
 * singleton and delivers it to listeners through the main looper, while a message sent before any
 * listener exists is held and replayed. A dispatcher built with a direct executor and a fake clock
 * shows how many held messages are kept and for how long.
 */
package io.flutter.plugins.firebase.messaging;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.google.firebase.messaging.RemoteMessage;

@RunWith(RobolectricTestRunner.class)
public class FlutterFirebaseRemoteMessageDispatcherTest {
  static RemoteMessage msg() {
    return new RemoteMessage(new Bundle());
  }

  @Test public void dispatchReachesListenersOnMainAndLiveData() {
    var d = FlutterFirebaseRemoteMessageDispatcher.getInstance();
    var live = FlutterFirebaseRemoteMessageLiveData.getInstance();
    RemoteMessage a = msg(), b = msg();
    List<RemoteMessage> got = new ArrayList<>(), got2 = new ArrayList<>();
    d.dispatch(a);
    shadowOf(getMainLooper()).idle();
    assertSame(a, live.getValue());
    // addListener replays the held message a synchronously, as the check below shows before any
    // idling.
    d.addListener(got::add);
    d.addListener(got2::add);
    d.dispatch(b);
    // b has not arrived yet: delivery to listeners waits for the main looper.
    assertEquals(List.of(a), got);
    shadowOf(getMainLooper()).idle();
    assertEquals(List.of(a, b), got);
    // a was replayed to the first listener only, so the second sees just b.
    assertEquals(List.of(b), got2);
    assertSame(b, live.getValue());
  }

  @Test public void keeps50For60s() {
    long[] now = {0};
    List<RemoteMessage> sent = new ArrayList<>(), got = new ArrayList<>();
    var d = new FlutterFirebaseRemoteMessageDispatcher(Runnable::run, () -> now[0], null);
    for (int i = 0; i < 52; i++, now[0] += 100) {
      sent.add(msg());
      d.dispatch(sent.get(i));
    }
    // 52 messages at 100 ms steps leave m2..m51 under the cap of 50; m2, sent at 200, is 60100 ms
    // old and dropped, while m3, exactly 60000 ms old, is kept.
    now[0] = 60_300; // m0, m1 over cap; m2 too old
    d.addListener(got::add);
    assertEquals(sent.subList(3, 52), got);
  }
}
