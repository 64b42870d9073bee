/* Stand-in for media3's Sonic speed/pitch stream, which media3 keeps package-private. Not the real
   pitch-synchronous time stretching: it resamples the input by speed x rate with linear
   interpolation, keeping unconsumed input for the next call. Pitch is kept but not applied. */
package unnamed;

import java.util.Arrays;

public final class Sonic {
    public final int channelCount;
    public final float speed;
    public final float pitch;
    public final float rate;               // input rate / output rate
    public final int maxRequiredFrames;    // padding per side, enough for the interpolation look-ahead
    public short[] inputBuffer;
    public int inputFrameCount;
    public short[] outputBuffer;
    public int outputFrameCount;
    public int pitchFrameCount;            // frames held back for pitch: always 0 here
    public double readPosition;            // in the input, in frames
    // Unused here; flush() resets them.
    public int p, q, s, t, u, v;

    public Sonic(int sampleRate, int channels, float speed, float pitch, int outputSampleRate) {
        channelCount = channels;
        this.speed = speed;
        this.pitch = pitch;
        rate = (float) sampleRate / outputSampleRate;
        maxRequiredFrames = (int) Math.ceil(speed * rate) + 1;
        inputBuffer = new short[0];
        outputBuffer = new short[0];
    }

    // Grows buffer to hold frames + additional frames.
    public final short[] growBuffer(short[] buffer, int frames, int additional) {
        int needed = (frames + additional) * channelCount;
        return buffer.length >= needed ? buffer : Arrays.copyOf(buffer, needed);
    }

    // Turns the waiting input into output.
    public final void processInput() {
        double step = speed * rate;
        outputBuffer = growBuffer(outputBuffer, outputFrameCount,
                (int) ((inputFrameCount - readPosition) / step) + 1);
        while (readPosition + 1 < inputFrameCount) {
            int i = (int) readPosition;
            double w = readPosition - i;
            for (int ch = 0; ch < channelCount; ch++) {
                outputBuffer[outputFrameCount * channelCount + ch] = (short) Math.round(
                        inputBuffer[i * channelCount + ch] * (1 - w) + inputBuffer[(i + 1) * channelCount + ch] * w);
            }
            outputFrameCount++;
            readPosition += step;
        }
        int used = Math.min((int) readPosition, inputFrameCount);
        System.arraycopy(inputBuffer, used * channelCount, inputBuffer, 0, (inputFrameCount - used) * channelCount);
        inputFrameCount -= used;
        readPosition -= used;
    }
}
