/* Stand-in for a frame-metrics listener (shipped under an obfuscated name): counts each frame's
   durations into the client's nine buckets (appContext), for the metrics (FrameMetrics ids 0..8)
   whose bit is set in the client's state. */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameCallback implements Window.OnFrameMetricsAvailableListener {
    private final MessengerIpcClient client;

    public FrameCallback(MessengerIpcClient client) {
        this.client = client;
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        SparseIntArray[] buckets = (SparseIntArray[]) client.appContext;
        for (int i = 0; i < buckets.length; i++) {
            if ((client.state & (1 << i)) != 0) {
                if (buckets[i] == null) buckets[i] = new SparseIntArray();
                MessengerIpcClient.incrementBucket(buckets[i], frameMetrics.getMetric(i));
            }
        }
    }
}
