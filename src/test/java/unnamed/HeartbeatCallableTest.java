/*
 * Drives a heartbeat controller through HeartbeatCallable, with storage that runs its work inline
 * and a user agent read from a mutable field. Kind 1 records the current day for the current agent
 * and returns null. Kind 0 returns the stored heartbeats as URL-safe Base64 of gzip JSON and
 * leaves storage empty.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatCallableTest {
    String agent = "a-1";
    HeartbeatStorage storage = new HeartbeatStorage(Runnable::run);
    HeartbeatController c = new HeartbeatController(() -> storage, () -> (UserAgentPublisher) () -> agent);

    String call(int kind) throws Exception {
        return (String) new HeartbeatCallable(c, (byte) kind).call();
    }

    String drain() throws Exception {
        String s = call(0);
        assertTrue(s, s.matches("[\\w-]+"));
        return new String(new GZIPInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(s)))
                .readAllBytes(), UTF_8);
    }

    @Test
    public void recordsOncePerDayAndDrains() throws Exception {
        assertNull(call(1));
        call(2);
        agent = "b-2";
        // Under the new agent the same day is recorded again, giving a second entry.
        call(1);
        String d = "{\"dates\":[\"" + LocalDate.now(ZoneOffset.UTC) + "\"]}";
        assertEquals("{\"heartbeats\":[{\"agent\":\"a-1\"," + d.substring(1) + ",{\"agent\":\"b-2\","
                + d.substring(1) + "],\"version\":\"2\"}", drain());
        // A second drain finds no heartbeats, so the first one cleared storage.
        assertEquals("{\"heartbeats\":[],\"version\":\"2\"}", drain());
    }
}
