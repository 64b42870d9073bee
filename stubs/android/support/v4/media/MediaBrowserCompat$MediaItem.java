/* Stand-in for the support library's MediaBrowserCompat.MediaItem (kept as the class named with the $): a
   Parcelable media item identified by its media id. */
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaBrowserCompat$MediaItem implements Parcelable {
    public final String mediaId;

    public MediaBrowserCompat$MediaItem(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
    }

    public static final Creator<MediaBrowserCompat$MediaItem> CREATOR = new Creator<MediaBrowserCompat$MediaItem>() {
        @Override
        public MediaBrowserCompat$MediaItem createFromParcel(Parcel source) {
            return new MediaBrowserCompat$MediaItem(source.readString());
        }

        @Override
        public MediaBrowserCompat$MediaItem[] newArray(int size) {
            return new MediaBrowserCompat$MediaItem[size];
        }
    };
}
