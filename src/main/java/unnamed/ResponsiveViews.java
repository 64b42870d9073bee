package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.Map;

public final class ResponsiveViews {
    private ResponsiveViews() {
    }

    /** The size-mapped RemoteViews (API 31), from which the system shows the largest that fits. */
    public static RemoteViews create(Map<SizeF, RemoteViews> views) {
        return new RemoteViews(views);
    }
}
