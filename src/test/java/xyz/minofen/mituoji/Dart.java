/*
 * Answers a channel call from the Dart side: call sends the method through the activity's
 * messenger with a fresh instance as its result, and returns it once success, error or
 * notImplemented has set done.
 */
package xyz.minofen.mituoji;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.plugin.common.MethodChannel;

/** Plays the Dart side of a run: calls a channel of the started activity and waits for the reply. */
final class Dart implements MethodChannel.Result {
    Object value;
    String code;
    boolean notImplemented;
    boolean done;

    public void success(Object result) { value = result; done = true; }

    public void error(String errorCode, String message, Object details) { code = errorCode; value = message; done = true; }

    public void notImplemented() { notImplemented = true; done = true; }

    static Dart call(MainActivity activity, String channel, String method, Object arguments) throws InterruptedException {
        Dart reply = new Dart();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().callPlatform(channel, method, arguments, reply);
        long end = System.currentTimeMillis() + 10_000;
        // Idling the main looper runs any reply posted to it; after ten seconds the reply is
        // returned unfinished, with done still false.
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        return reply;
    }
}
