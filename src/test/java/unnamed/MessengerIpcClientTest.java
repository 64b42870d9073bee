/*
 * Exercises MessengerIpcClient in the forms chosen by its constructor's kind byte, reading the
 * fields executor, messenger and appContext as whatever that kind stores in them. The shared
 * instance runs tasks on a named scheduled executor and fails queued requests with an
 * "unavailable" error under Robolectric. Kind 0 turns audio effects on or off from a config. Kind
 * 2 counts frame durations into per-metric buckets.
 */
package unnamed;

import static android.media.audiofx.AudioEffect.*;
import static android.view.FrameMetrics.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.media.audiofx.AudioEffect;
import android.util.SparseIntArray;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MessengerIpcClientTest {
    @Test
    public void enqueueFailsWithoutPlayServicesAndReconnects() throws Exception {
        var c = MessengerIpcClient.getInstance(getApplication());
        assertSame(c, MessengerIpcClient.getInstance(getApplication()));
        assertEquals("MessengerIpcClient",
            ((ScheduledExecutorService) c.executor).submit(() -> Thread.currentThread().getName()).get());
        var r = new IpcRequest(1, null);
        var p1 = c.enqueue(r);
        Object first = c.messenger;
        // The second enqueue leaves a different messenger in place, so a new connection is tried
        // for this request.
        var p2 = c.enqueue(new IpcRequest(2, null));
        assertNotSame(first, c.messenger);
        // enqueue returns the task of the request's own completion source.
        assertSame(r.completion.getTask(), p1);
        for (var p : List.of(p1, p2)) {
            assertTrue(p.getException().getMessage().contains("unavailable"));
        }
    }

    static void offer(UUID type) {
        // Adds an effect of this type to Robolectric's list of available effects, with a random
        // implementation id.
        ShadowAudioEffect.addEffect(new Descriptor(type.toString(), UUID.randomUUID().toString(), EFFECT_INSERT, "", ""));
    }

    @Test
    public void applyEffectsAsConfigured() {
        var c = new MessengerIpcClient(7, (byte) 0);
        c.applyEffects(new AudioConfig(true, true, false));
        // No effect is offered yet, so each of the two true settings logs once under it2.
        assertEquals(2, ShadowLog.getLogsForTag("it2").size());
        offer(EFFECT_TYPE_AGC);
        offer(EFFECT_TYPE_AEC);
        offer(EFFECT_TYPE_NS);
        c.applyEffects(new AudioConfig(true, false, true));
        // Once all three types are offered nothing more is logged, and the effects in appContext,
        // executor and messenger are enabled to match the config's true, false, true.
        assertEquals(2, ShadowLog.getLogsForTag("it2").size());
        assertTrue(((AudioEffect) c.appContext).getEnabled());
        assertFalse(((AudioEffect) c.executor).getEnabled());
        assertTrue(((AudioEffect) c.messenger).getEnabled());
    }

    @Test
    public void framesCountIntoBuckets() throws Exception {
        // 1 << DRAW_DURATION selects only the draw metric, so no bucket array is made for
        // animation.
        var c = new MessengerIpcClient(1 << DRAW_DURATION, (byte) 2);
        var b = (SparseIntArray[]) c.appContext;
        var m = new FrameMetricsBuilder().setMetric(DRAW_DURATION, 3_400_000).setMetric(ANIMATION_DURATION, 1).build();
        ((FrameCallback) c.messenger).onFrameMetricsAvailable(null, m, 0);
        ((FrameCallback) c.messenger).onFrameMetricsAvailable(null, m, 0);
        // 3,400,000 ns rounds to bucket 3, counted once for each of the two frames.
        assertEquals(2, b[DRAW_DURATION].get(3));
        assertNull(b[ANIMATION_DURATION]);
    }

    @Test
    public void incrementBucketRoundsAndIgnores() {
        var b = new SparseIntArray();
        // Values are rounded to the nearest million, half up: 1,499,999 goes to bucket 1 and
        // 1,500,000 to bucket 2; a negative value and a null array are ignored.
        MessengerIpcClient.incrementBucket(b, 1_499_999);
        MessengerIpcClient.incrementBucket(b, 1_500_000);
        MessengerIpcClient.incrementBucket(b, -1);
        MessengerIpcClient.incrementBucket(null, 1);
        assertEquals("{1=1, 2=1}", b.toString());
    }
}
