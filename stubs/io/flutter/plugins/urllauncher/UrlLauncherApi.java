/* Stand-in for the url_launcher plugin's pigeon UrlLauncherApi: the calls the Android side answers, and the
   Companion handlers that unpack a message's argument list, call the api and reply. */
package io.flutter.plugins.urllauncher;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public interface UrlLauncherApi {
    Companion Companion = new Companion();

    Boolean canLaunchUrl(String url);

    Boolean launchUrl(String url, Map<String, String> headers);

    Boolean openUrlInApp(String url, Boolean allowCustomTab, Map<String, String> headers);

    Boolean supportsCustomTabs();

    void closeWebView();

    // a: supportsCustomTabs, b: launchUrl, d: canLaunchUrl, e: openUrlInApp, f: closeWebView.
    final class Companion {
        public void a(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            call(reply, () -> api.supportsCustomTabs());
        }

        public void b(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            List args = (List) message;
            call(reply, () -> api.launchUrl((String) args.get(0), (Map<String, String>) args.get(1)));
        }

        public void d(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            List args = (List) message;
            call(reply, () -> api.canLaunchUrl((String) args.get(0)));
        }

        public void e(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            List args = (List) message;
            call(reply, () -> api.openUrlInApp((String) args.get(0), (Boolean) args.get(1),
                    (Map<String, String>) args.get(2)));
        }

        public void f(UrlLauncherApi api, Object message, BasicMessageChannel.Reply reply) {
            call(reply, () -> {
                api.closeWebView();
                return null;
            });
        }

        // Replies [result], or [exception class, message, details] when the api throws.
        private static void call(BasicMessageChannel.Reply reply, Callable<Object> api) {
            List wrapped;
            try {
                wrapped = Collections.singletonList(api.call());
            } catch (Exception e) {
                wrapped = Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null);
            }
            reply.reply(wrapped);
        }
    }
}
