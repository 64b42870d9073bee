/*
 * Checks that postFid on the registered and unregistered singletons does not reach
 * forever-observers at once; both values are delivered, in posting order, only when the main
 * looper runs.
 */
package io.flutter.plugins.firebase.messaging;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterFirebaseRegisteredLiveDataTest {
  @Test public void postFidReachesObservers() {
    List<Object> got = new ArrayList<>();
    var r = FlutterFirebaseRegisteredLiveData.getInstance();
    var u = FlutterFirebaseUnregisteredLiveData.getInstance();
    r.observeForever(got::add);
    u.observeForever(v -> got.add("u" + v));
    r.postFid("f1");
    u.postFid("f2");
    assertEquals(List.of(), got);
    // Idling runs the queued posts: r's value arrives first, then u's, marked by the observer's
    // "u" prefix.
    shadowOf(getMainLooper()).idle();
    assertEquals(List.of("f1", "uf2"), got);
  }
}
