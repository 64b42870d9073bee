package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class SpeedPitchAudioProcessor implements r7 {
    public p7 inputFormat;
    public p7 outputFormat;
    public p7 activeInputFormat;
    public p7 activeOutputFormat;
    public ByteBuffer byteBuffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer pendingOutput;
    public boolean inputEnded;
    public float speed;
    public float pitch;
    public int outputSampleRate;
    public boolean needsNewStream;
    public yj1 sonicStream;
    public long inputBytes;
    public long outputBytes;

    @Override
    public final boolean a() {
        return outputFormat.a != -1
                && (Math.abs(speed - 1.0f) >= 1.0E-4f
                || Math.abs(pitch - 1.0f) >= 1.0E-4f
                || outputFormat.a != inputFormat.a);
    }

    @Override
    public final boolean c() {
        if (!inputEnded) {
            return false;
        }
        yj1 sonic = sonicStream;
        return sonic == null || sonic.m * sonic.b << 1 == 0;
    }

    @Override
    public final ByteBuffer d() {
        yj1 sonic = sonicStream;
        if (sonic != null) {
            int channelCount = sonic.b;
            int size = (sonic.m * channelCount << 1);
            if (size > 0) {
                if (byteBuffer.capacity() < size) {
                    byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                    shortBuffer = byteBuffer.asShortBuffer();
                } else {
                    byteBuffer.clear();
                    shortBuffer.clear();
                }
                ShortBuffer shortBuffer = this.shortBuffer;
                int framesToRead = Math.min(shortBuffer.remaining() / channelCount, sonic.m);
                short[] outputSamples = sonic.l;
                int sampleCount = framesToRead * channelCount;
                shortBuffer.put(outputSamples, 0, sampleCount);
                sonic.m -= framesToRead;
                short[] remainingSamples = sonic.l;
                // Move the samples that were not read to the front.
                System.arraycopy(remainingSamples, sampleCount, remainingSamples, 0, sonic.m * channelCount);
                outputBytes += size;
                byteBuffer.limit(size);
                pendingOutput = byteBuffer;
            }
        }
        ByteBuffer pendingOutput = this.pendingOutput;
        this.pendingOutput = r7.a;
        return pendingOutput;
    }

    @Override
    public final void e(ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) return;

        yj1 sonic = this.sonicStream;
        sonic.getClass();

        ShortBuffer shortInput = byteBuffer.asShortBuffer();
        int remaining = byteBuffer.remaining();
        inputBytes += remaining;

        int shortsRemaining = shortInput.remaining();
        int channelCount = sonic.b;
        int frameCount = shortsRemaining / channelCount;

        short[] inputSamples = sonic.c(sonic.j, sonic.k, frameCount);
        sonic.j = inputSamples;

        shortInput.get(sonic.j, sonic.k * channelCount, (frameCount * channelCount << 1) / 2);
        sonic.k += frameCount;
        sonic.f();
        byteBuffer.position(byteBuffer.position() + remaining);
    }


    @Override
    public final p7 f(p7 inputAudioFormat) throws q7 {
        if (inputAudioFormat.c != 2) {
            throw new q7(inputAudioFormat);
        }
        int sampleRate = outputSampleRate == -1 ? inputAudioFormat.a : outputSampleRate;
        inputFormat = inputAudioFormat;
        outputFormat = new p7(sampleRate, inputAudioFormat.b, 2);
        needsNewStream = true;
        return outputFormat;
    }


    @Override
    public final void flush() {
        if (a()) {
            activeInputFormat = inputFormat;
            activeOutputFormat = outputFormat;

            if (needsNewStream) {
                sonicStream = new yj1(activeInputFormat.a, activeInputFormat.b,
                        speed, pitch, activeOutputFormat.a);
            } else {
                yj1 sonic = sonicStream;
                if (sonic != null) {
                    sonic.k = 0;
                    sonic.m = 0;
                    sonic.o = 0;
                    sonic.p = 0;
                    sonic.q = 0;
                    sonic.r = 0;
                    sonic.s = 0;
                    sonic.t = 0;
                    sonic.u = 0;
                    sonic.v = 0;
                }
            }
        }

        pendingOutput = r7.a;
        inputBytes = 0L;
        outputBytes = 0L;
        inputEnded = false;
    }


    @Override
    public final void g() {
        yj1 sonic = this.sonicStream;
        if (sonic != null) {
            int inputFrames = sonic.k;
            float inputFramesFloat = (float) inputFrames;
            float speedValue = sonic.c;
            float pitchValue = sonic.d;
            float rateScale = sonic.e * pitchValue;
            int expectedOutputFrames = sonic.m + (int)(((inputFramesFloat / (speedValue / pitchValue)) + sonic.o) / rateScale + 0.5f);
            int paddingFrames = sonic.h << 1;
            // Pad the input with silence so the remaining samples get processed.
            short[] paddedInput = sonic.c(sonic.j, inputFrames, inputFrames + paddingFrames);
            sonic.j = paddedInput;
            int index = 0;
            while (true) {
                int channelCount = sonic.b;
                if (index >= paddingFrames * channelCount) break;
                sonic.j[(channelCount * inputFrames) + index] = 0;
                index++;
            }
            sonic.k += paddingFrames;
            sonic.f();
            if (sonic.m > expectedOutputFrames) {
                sonic.m = expectedOutputFrames;
            }
            sonic.k = 0;
            sonic.r = 0;
            sonic.o = 0;
        }

        this.inputEnded = true;
    }

    @Override
    public final void reset() {
        speed = 1.0f;
        pitch = 1.0f;
        inputFormat = p7.e;
        outputFormat = p7.e;
        activeInputFormat = p7.e;
        activeOutputFormat = p7.e;

        ByteBuffer byteBuffer = r7.a;
        this.byteBuffer = byteBuffer;
        this.shortBuffer = byteBuffer.asShortBuffer();
        pendingOutput = byteBuffer;

        outputSampleRate = -1;
        needsNewStream = false;
        sonicStream = null;
        inputBytes = 0L;
        outputBytes = 0L;
        inputEnded = false;
    }
}
