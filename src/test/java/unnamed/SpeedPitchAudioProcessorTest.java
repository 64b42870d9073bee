package unnamed;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class SpeedPitchAudioProcessorTest {
    static SpeedPitchAudioProcessor proc(float speed, int rate) throws q7 {
        var p = new SpeedPitchAudioProcessor();
        p.reset();
        p.speed = speed;
        p.outputSampleRate = rate;
        p.f(new p7(1000, 2, 2));
        p.flush();
        return p;
    }

    // Queues stereo frames, all samples 100.
    static void feed(SpeedPitchAudioProcessor p, int frames) {
        var b = ByteBuffer.allocateDirect(frames * 4).order(ByteOrder.nativeOrder());
        while (b.hasRemaining()) b.putShort((short) 100);
        p.e(b.flip());
        assertFalse(b.hasRemaining());
    }

    // Takes all output and checks its samples; returns its frames.
    static int drain(SpeedPitchAudioProcessor p, int last) {
        var b = p.d();
        int n = b.remaining() / 4;
        while (b.remaining() > last * 4) assertEquals(100, b.getShort());
        return n;
    }

    @Test
    public void speedTwoHalvesDuration() throws q7 {
        var p = proc(2, -1);
        feed(p, 600);
        int out = drain(p, 0);
        feed(p, 400);
        p.g();
        assertFalse(p.c());
        out += drain(p, 0);
        assertTrue(p.c());
        assertEquals(500, out, 1);
        assertThrows(q7.class, () -> p.f(new p7(1000, 2, 4)));
    }

    @Test
    public void outputRateResamples() throws q7 {
        var p = proc(1, 2000);
        feed(p, 1000);
        assertFalse(p.c());
        p.g();
        assertEquals(2000, drain(p, 1));
        assertEquals(0, drain(p, 0));
        assertTrue(p.c());
    }

    @Test
    public void activeWhenSpeedPitchOrRateDiffer() throws q7 {
        var p = new SpeedPitchAudioProcessor();
        p.reset();
        assertFalse(p.a());
        p.f(new p7(1000, 1, 2));
        assertFalse(p.a());
        p.pitch = 1.5f;
        assertTrue(p.a());
        assertTrue(proc(1, 2000).a());
        assertTrue(proc(0.5f, -1).a());
    }

    @Test
    public void flushDropsQueuedInput() throws q7 {
        var p = proc(2, -1);
        feed(p, 100);
        p.flush();
        assertEquals(0, drain(p, 0));
        feed(p, 100);
        p.needsNewStream = false;
        p.flush();
        assertEquals(0, drain(p, 0));
    }
}
