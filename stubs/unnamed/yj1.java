/* Stand-in for a media player's Sonic speed/pitch stream (obfuscated name yj1). Not the real
   pitch-synchronous time stretching: it resamples the input by speed x rate with linear
   interpolation, keeping unconsumed input for the next call. Pitch is kept but not applied. */
package unnamed;

import java.util.Arrays;

public final class yj1 {
    public final int b;      // channels
    public final float c;    // speed
    public final float d;    // pitch
    public final float e;    // input rate / output rate
    public final int h;      // frames of padding per side, enough for the interpolation look-ahead
    public short[] j;        // input samples
    public int k;            // input frames
    public short[] l;        // output samples
    public int m;            // output frames
    public int o;            // frames held back for pitch: always 0 here
    public double r;         // read position in the input, in frames
    // Unused here; flush() resets them.
    public int p, q, s, t, u, v;

    public yj1(int sampleRate, int channels, float speed, float pitch, int outputSampleRate) {
        b = channels;
        c = speed;
        d = pitch;
        e = (float) sampleRate / outputSampleRate;
        h = (int) Math.ceil(c * e) + 1;
        j = new short[0];
        l = new short[0];
    }

    // Grows buffer to hold frames + additional frames.
    public final short[] c(short[] buffer, int frames, int additional) {
        int needed = (frames + additional) * b;
        return buffer.length >= needed ? buffer : Arrays.copyOf(buffer, needed);
    }

    // Turns the waiting input into output.
    public final void f() {
        double step = c * e;
        l = c(l, m, (int) ((k - r) / step) + 1);
        while (r + 1 < k) {
            int i = (int) r;
            double w = r - i;
            for (int ch = 0; ch < b; ch++) {
                l[m * b + ch] = (short) Math.round(j[i * b + ch] * (1 - w) + j[(i + 1) * b + ch] * w);
            }
            m++;
            r += step;
        }
        int used = Math.min((int) r, k);
        System.arraycopy(j, used * b, j, 0, (k - used) * b);
        k -= used;
        r -= used;
    }
}
