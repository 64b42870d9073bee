/*
 * Tests SpeedPitchAudioProcessor on two channels of shorts, 4 bytes a frame, at 1000 Hz with every
 * sample 100, so any checked sample that differs shows the signal was changed. proc sets speed and
 * output rate between reset and configure, then flushes so a stream starts. feed queues constant
 * frames, and drain takes all output, checking every sample except those in the last given number
 * of frames and returning the frame count.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedPitchAudioProcessorTest {
    static SpeedPitchAudioProcessor proc(float speed, int rate) throws Exception {
        var p = new SpeedPitchAudioProcessor();
        p.reset();
        p.speed = speed;
        p.outputSampleRate = rate;
        p.configure(new AudioFormat(1000, 2, 2));
        p.flush();
        return p;
    }

    // Queues stereo frames, all samples 100.
    static void feed(SpeedPitchAudioProcessor p, int frames) {
        var b = ByteBuffer.allocateDirect(frames * 4).order(ByteOrder.nativeOrder());
        while (b.hasRemaining()) b.putShort((short) 100);
        p.queueInput(b.flip());
        // queueInput consumes the whole buffer.
        assertFalse(b.hasRemaining());
    }

    // Takes all output and checks its samples; returns its frames.
    static int drain(SpeedPitchAudioProcessor p, int last) {
        var b = p.getOutput();
        int n = b.remaining() / 4;
        while (b.remaining() > last * 4) assertEquals(100, b.getShort());
        return n;
    }

    @Test
    public void speedTwoHalvesDuration() throws Exception {
        var p = proc(2, -1);
        feed(p, 600);
        int out = drain(p, 0);
        feed(p, 400);
        // Until the output after end of stream has been drained, isEnded stays false.
        p.queueEndOfStream();
        assertFalse(p.isEnded());
        out += drain(p, 0);
        assertTrue(p.isEnded());
        // 1000 input frames at speed 2 give 500 frames, within one.
        assertEquals(500, out, 1);
        // A format with any other encoding is rejected at configure.
        assertThrows(UnhandledAudioFormatException.class, () -> p.configure(new AudioFormat(1000, 2, 4)));
    }

    @Test
    public void outputRateResamples() throws Exception {
        var p = proc(1, 2000);
        feed(p, 1000);
        assertFalse(p.isEnded());
        p.queueEndOfStream();
        // Resampling 1000 frames from 1000 Hz to 2000 Hz gives 2000 frames; only the last frame
        // goes unchecked.
        assertEquals(2000, drain(p, 1));
        // A second drain finds nothing, and only then is the processor ended.
        assertEquals(0, drain(p, 0));
        assertTrue(p.isEnded());
    }

    @Test
    public void activeWhenSpeedPitchOrRateDiffer() throws Exception {
        var p = new SpeedPitchAudioProcessor();
        p.reset();
        // Inactive before configure and at default settings; a changed pitch, output rate or speed
        // each make it active.
        assertFalse(p.isActive());
        p.configure(new AudioFormat(1000, 1, 2));
        assertFalse(p.isActive());
        p.pitch = 1.5f;
        assertTrue(p.isActive());
        assertTrue(proc(1, 2000).isActive());
        assertTrue(proc(0.5f, -1).isActive());
    }

    @Test
    public void flushDropsQueuedInput() throws Exception {
        var p = proc(2, -1);
        feed(p, 100);
        p.flush();
        assertEquals(0, drain(p, 0));
        feed(p, 100);
        // Even with needsNewStream cleared, flush drops the queued input.
        p.needsNewStream = false;
        p.flush();
        assertEquals(0, drain(p, 0));
    }
}
