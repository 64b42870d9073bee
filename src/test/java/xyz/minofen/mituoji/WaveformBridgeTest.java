/*
 * Tests loadWaveform on the waveform channel with Robolectric's media shadows. A 25-frame stereo
 * PCM track must give its duration and one dBFS value per 10 ms window. Missing arguments, a
 * video-only file and an empty track must each give an error code.
 */
package xyz.minofen.mituoji;

import static org.junit.Assert.*;

import android.media.MediaFormat;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WaveformBridgeTest {
    static final String CHANNEL = "xyz.minofen.mituoji/waveform";

    @Test
    public void loadWaveformGivesOneDbfsPerTenMilliseconds() throws Exception {
        // A pass-through PCM codec stands in for the device's decoder.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // 1000 Hz stereo: each 10 ms is 10 frames; half scale, silence, then a window of 5 frames.
        ByteBuffer pcm = ByteBuffer.allocate(25 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 25; i++) {
            // Frames 0 to 9 hold 16384, half of full scale; frames 10 to 19 are silent; frames 20
            // to 24 hold -32768. Both channels get each sample.
            short s = (short) (i < 10 ? 16384 : i < 20 ? 0 : -32768);
            pcm.putShort(s).putShort(s);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/a.pcm"), MediaFormat.createAudioFormat("audio/raw", 1000, 2), pcm.array());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/v.mp4"), MediaFormat.createVideoFormat("video/avc", 16, 16), new byte[4]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/empty.pcm"), MediaFormat.createAudioFormat("audio/raw", 1000, 1), new byte[0]);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Map<?, ?> waveform = (Map<?, ?>) Dart.call(activity, CHANNEL, "loadWaveform", Map.of("path", "/a.pcm")).value;
        // 25 frames at 1000 Hz last 25 ms, and the 5-frame tail still makes a third window.
        assertEquals(25, waveform.get("durationMs"));
        List<?> dbfs = (List<?>) waveform.get("dbfs");
        assertEquals(3, dbfs.size());
        // 20·log10(16384/32768) is about -6.02, silence is reported as the floor of -100, and a
        // full-scale -32768 window gives 0.
        assertEquals(-6.02, (Double) dbfs.get(0), 0.01);
        assertEquals(-100.0, dbfs.get(1));
        assertEquals(0.0, (Double) dbfs.get(2), 1e-9);

        assertEquals("bad_args", Dart.call(activity, CHANNEL, "loadWaveform", Map.of()).code);
        // A file with no audio track and an audio track with no bytes both count as decode_failed.
        assertEquals("decode_failed", Dart.call(activity, CHANNEL, "loadWaveform", Map.of("path", "/v.mp4")).code);
        assertEquals("decode_failed", Dart.call(activity, CHANNEL, "loadWaveform", Map.of("path", "/empty.pcm")).code);
        assertTrue(Dart.call(activity, CHANNEL, "other", null).notImplemented);
    }
}
