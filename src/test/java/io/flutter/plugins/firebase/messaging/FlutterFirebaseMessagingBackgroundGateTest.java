/*
 * Robolectric tests that drive the background gate through the two inputs it reads: a meta-data
 * value under METADATA_KEY in the application info and a long callback_handle in
 * SharedPreferences. The gate caches the flag, so the helpers reset it before each new read, and
 * decide combines both inputs into START, NO_HANDLE or DISABLED.
 */
package io.flutter.plugins.firebase.messaging;

import static io.flutter.plugins.firebase.messaging.BackgroundHandlerStartDecision.Action.*;
import static io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundGate.*;
import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FlutterFirebaseMessagingBackgroundGateTest {
  android.content.Context c = RuntimeEnvironment.getApplication();

  /**
   * The gate keeps the first flag it reads, so each test starts with nothing cached.
   */
  @Before public void reset() { resetForTests(); }

  void flag(Object v) {
    var b = new android.os.Bundle();
    b.putSerializable(METADATA_KEY, (java.io.Serializable) v);
    c.getApplicationInfo().metaData = b;
  }

  void handle(long h) {
    // commit writes synchronously, so decide sees the new handle at once.
    c.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit()
        .putLong("callback_handle", h).commit();
  }

  boolean disabled(Object v) {
    flag(v);
    // Without this reset the value cached by an earlier read would be returned.
    resetForTests();
    return handlerDisabled(c);
  }

  @Test public void decidesFromHandleAndFlag() {
    assertEquals(NO_HANDLE, decide(c));
    handle(7);
    assertEquals(START, decide(c));
    handle(0);
    // With the handle back at 0, an explicit false gives DISABLED rather than NO_HANDLE, because
    // the flag is checked first.
    assertTrue(disabled(false));
    assertEquals(DISABLED, decide(c));
  }

  @Test public void onlyExplicitFalseDisables() {
    assertFalse(handlerDisabled(c));
    assertFalse(disabled(true));
    // A string other than true or false counts as absent; "FALSE" disables because case is
    // ignored.
    assertFalse(disabled("maybe"));
    assertTrue(disabled("FALSE"));
    assertTrue(disabled(false));
  }

  @Test public void flagReadOnceUntilReset() {
    // With a null context and nothing cached the answer is not disabled, and nothing gets cached,
    // as the next read of c shows.
    assertFalse(handlerDisabled(null));
    flag(false);
    assertTrue(handlerDisabled(c));
    flag("true");
    // Still disabled: the cached false outlives the changed meta-data until the reset.
    assertTrue(handlerDisabled(null));
    resetForTests();
    assertFalse(handlerDisabled(c));
  }

  @Test public void clearsNowOrOnQueue() throws Exception {
    handle(7);
    clearHandles(c);
    assertEquals(NO_HANDLE, decide(c));
    handle(8);
    // awaitClearForTests waits for the queued clear, so the check below sees its result.
    clearHandlesAsync(c);
    awaitClearForTests();
    assertEquals(NO_HANDLE, decide(c));
  }
}
