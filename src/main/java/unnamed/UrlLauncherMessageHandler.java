/*
 * Routes each message from a Flutter basic message channel to one of five UrlLauncherApi.Companion
 * functions, chosen by kind. Each call passes on the api, the raw message and the reply.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.urllauncher.UrlLauncherApi;

public final class UrlLauncherMessageHandler implements BasicMessageChannel.MessageHandler {

    public final byte kind;

    public final UrlLauncherApi api;

    public UrlLauncherMessageHandler(UrlLauncherApi urlLauncherApi, byte kind) {
        this.kind = kind;
        this.api = urlLauncherApi;
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // Kinds 0 to 3 each have their own target. Any other value, including a negative one, goes
        // to f.
        switch (this.kind) {
            case 0:
                UrlLauncherApi.Companion.d(this.api, obj, reply);
                return;
            case 1:
                UrlLauncherApi.Companion.b(this.api, obj, reply);
                return;
            case 2:
                UrlLauncherApi.Companion.e(this.api, obj, reply);
                return;
            case 3:
                UrlLauncherApi.Companion.a(this.api, obj, reply);
                return;
            default:
                UrlLauncherApi.Companion.f(this.api, obj, reply);
                return;
        }
    }
}
