/*
 * Delivers a media browser result to a ResultReceiver, picking the payload shape by kind. Kind 0
 * sends one media item under "media_item". Any other kind treats the result as a list of media
 * items.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

import java.util.List;

public final class MediaResultSender extends MediaResult {

    public final byte kind;
    public final ResultReceiver callback;

    public MediaResultSender(Object obj, ResultReceiver callback, byte kind) {
        super(obj);
        this.kind = kind;
        this.callback = callback;
    }

    @Override // unnamed.MediaResult
    public final void sendResult(Object obj) {
        ResultReceiver sink = this.callback;
        switch (this.kind) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("media_item", (MediaBrowserCompat.MediaItem) obj);
                sink.send(0, bundle);
                return;
            }
            default: {
                List list = (List) obj;
                // A null list is reported as code -1 with no bundle. A list that is present, even
                // an empty one, is sent as an array under "search_results" with code 0.
                if (list == null) {
                    sink.send(-1, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArray("search_results",
                            (Parcelable[]) list.toArray(new MediaBrowserCompat.MediaItem[0]));
                    sink.send(0, bundle);
                }
                return;
            }
        }
    }
}
