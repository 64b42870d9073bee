package unnamed;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaResultSenderTest {
    int code;
    Bundle got;

    void send(int kind, Object result) {
        new MediaResultSender("q", (c, b) -> { code = c; got = b; }, (byte) kind).sendResult(result);
    }

    @Test
    public void sendsItemOrList() {
        MediaBrowserCompat$MediaItem a = new MediaBrowserCompat$MediaItem("a");
        MediaBrowserCompat$MediaItem b = new MediaBrowserCompat$MediaItem("b");
        send(0, a);
        assertEquals(0, code);
        assertSame(a, got.getParcelable("media_item"));
        send(1, asList(a, b));
        assertEquals(0, code);
        assertArrayEquals(new Parcelable[] {a, b}, got.getParcelableArray("search_results"));
        send(5, emptyList());
        assertEquals(0, got.getParcelableArray("search_results").length);
        send(1, null);
        assertEquals(-1, code);
        assertNull(got);
    }
}
