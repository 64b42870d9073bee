/*
 * Sends argument lists through UrlLauncherMessageHandler to a fake UrlLauncherApi, the kind byte
 * choosing the call, and captures the reply. Kinds 0 to 3 reach canLaunchUrl, launchUrl,
 * openUrlInApp and supportsCustomTabs, and -1 reaches the throwing closeWebView. Each answer is a
 * one-element list, and an exception comes back as class simple name, message and a null detail.
 */
package unnamed;

import static java.util.Arrays.asList;
import static java.util.Collections.*;
import static org.junit.Assert.assertEquals;

import io.flutter.plugins.urllauncher.UrlLauncherApi;
import java.util.Map;
import org.junit.Test;

public class UrlLauncherMessageHandlerTest {
    Object got;
    UrlLauncherApi api = new UrlLauncherApi() {
        public Boolean canLaunchUrl(String url) { return url.startsWith("https:"); }
        public Boolean launchUrl(String url, Map<String, String> h) { return h.containsKey("k"); }
        public Boolean openUrlInApp(String url, Boolean tab, Map<String, String> h) { return !tab; }
        public Boolean supportsCustomTabs() { return true; }
        public void closeWebView() { throw new IllegalStateException("no view"); }
    };

    Object send(int kind, Object... args) {
        // got is read right after onMessage, so these checks need the reply sent before onMessage
        // returns.
        new UrlLauncherMessageHandler(api, (byte) kind).onMessage(asList(args), r -> got = r);
        return got;
    }

    @Test
    public void routesAndReplies() {
        assertEquals(asList(true), send(0, "https://a"));
        assertEquals(asList(false), send(0, "ftp://a"));
        assertEquals(asList(true), send(1, "https://a", singletonMap("k", "v")));
        // openUrlInApp receives tab as true, so the fake answers false.
        assertEquals(asList(false), send(2, "https://a", true, emptyMap()));
        assertEquals(asList(true), send(3));
        assertEquals(asList("IllegalStateException", "no view", null), send(-1));
    }
}
