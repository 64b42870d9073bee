/*
 * Tests MediaResultSender against a ResultReceiver that keeps the last code and bundle. Kind 0
 * sends one MediaItem under media_item; kind 1, and kind 5 as well, send a list as a
 * search_results array. A null result is sent as code -1 with no bundle.
 */
package unnamed;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.os.ResultReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaResultSenderTest {
    int code;
    Bundle got;

    void send(int kind, Object result) {
        // A ResultReceiver with no Handler calls onReceiveResult on the sending thread, so code
        // and got are set when sendResult returns.
        new MediaResultSender("q", new ResultReceiver(null) {
            protected void onReceiveResult(int c, Bundle b) { code = c; got = b; }
        }, (byte) kind).sendResult(result);
    }

    static MediaItem item(String id) {
        return new MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id).build(), 0);
    }

    @Test
    public void sendsItemOrList() {
        MediaItem a = item("a"), b = item("b");
        send(0, a);
        assertEquals(0, code);
        assertSame(a, got.getParcelable("media_item"));
        send(1, asList(a, b));
        assertEquals(0, code);
        assertArrayEquals(new Parcelable[] {a, b}, got.getParcelableArray("search_results"));
        // An empty list still goes out as a zero-length array.
        send(5, emptyList());
        assertEquals(0, got.getParcelableArray("search_results").length);
        send(1, null);
        assertEquals(-1, code);
        assertNull(got);
    }
}
