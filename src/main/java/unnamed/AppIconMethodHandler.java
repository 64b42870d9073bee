/*
 * Connects a Flutter method channel to MainActivity: onMethodCall passes the stored activity, the
 * call and its result to the static handleAppIconCall, which is left to send the reply.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import xyz.minofen.mituoji.MainActivity;

/**
 * Method handler of the launcher-icon channel: hands every call to MainActivity.handleAppIconCall.
 */
public final class AppIconMethodHandler implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    public final byte kind;

    public AppIconMethodHandler(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MainActivity.handleAppIconCall(activity, call, result);
    }
}
