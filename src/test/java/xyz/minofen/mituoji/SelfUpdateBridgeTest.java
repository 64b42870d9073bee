/*
 * Tests the self_update channel against a local HTTP server. Download must save the served bytes
 * to a file and report progress back over the channel, and missing files or arguments must give
 * error codes. Install must either open the unknown-sources settings or, when installs are
 * allowed, start an installer intent for a content URI.
 */
package xyz.minofen.mituoji;

import static java.util.Collections.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import com.sun.net.httpserver.HttpServer;
import io.flutter.plugin.common.BinaryMessenger;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateBridgeTest {
    static final String CH = "xyz.minofen.mituoji/self_update";
    /**
     * Large enough that the test expects more than one progress report.
     */
    final byte[] apk = new byte[300_000];
    HttpServer server;
    /**
     * A field initializer, so JUnit's new instance per test method gives each test its own
     * activity.
     */
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Before
    public void serve() throws Exception {
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port, which url() reads back; the Random seed of 1
        // keeps the bytes the same on every run.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            boolean ok = x.getRequestURI().getPath().equals("/a.apk");
            // Only /a.apk is served; any other path gets 404 with length -1, which means no body.
            x.sendResponseHeaders(ok ? 200 : 404, ok ? apk.length : -1);
            if (ok) x.getResponseBody().write(apk);
            x.close();
        });
        server.start();
    }

    @After
    public void stop() { server.stop(0); }

    Map<String, String> url(String path) {
        return singletonMap("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Test
    public void download() throws Exception {
        List<Object> progress = new ArrayList<>();
        BinaryMessenger m = a.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Calls the platform makes on this channel land here, and the arguments of each call are
        // one progress record.
        m.setDartHandler(CH, (call, r) -> progress.add(call.arguments));
        assertArrayEquals(apk, Files.readAllBytes(new File((String) Dart.call(a, CH, "download", url("/a.apk")).value).toPath()));
        assertTrue(progress.size() > 1);
        assertEquals(Map.of("received", 300_000L, "total", 300_000L), progress.get(progress.size() - 1));
        assertEquals("download_failed", Dart.call(a, CH, "download", url("/missing")).code);
        assertEquals("bad_args", Dart.call(a, CH, "download", emptyMap()).code);
    }

    @Test
    public void install() throws Exception {
        File f = new File(a.getCacheDir(), "updates/u.apk");
        f.getParentFile().mkdirs();
        f.createNewFile();
        // When this app may not request installs, install answers false and opens the
        // unknown-sources settings for this package.
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals(false, Dart.call(a, CH, "install", singletonMap("path", f.getPath())).value);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, i.getAction());
        assertEquals("package:xyz.minofen.mituoji", i.getDataString());
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, Dart.call(a, CH, "install", singletonMap("path", f.getPath())).value);
        i = shadowOf(a).getNextStartedActivity();
        // The file under cacheDir/updates is exposed through the file provider under the updates
        // path.
        assertEquals("content://xyz.minofen.mituoji.fileprovider/updates/u.apk", i.getDataString());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("bad_args", Dart.call(a, CH, "install", emptyMap()).code);
    }
}
