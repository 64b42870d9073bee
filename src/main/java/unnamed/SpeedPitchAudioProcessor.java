package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class SpeedPitchAudioProcessor implements AudioProcessor {
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat activeInputFormat;
    public AudioFormat activeOutputFormat;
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
    public final boolean isActive() {
        return outputFormat.sampleRate != Format.NO_VALUE
                && (Math.abs(speed - 1.0f) >= 1.0E-4f
                || Math.abs(pitch - 1.0f) >= 1.0E-4f
                || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public final boolean isEnded() {
        if (!inputEnded) {
            return false;
        }
        yj1 sonic = sonicStream;
        return sonic == null || sonic.m * sonic.b << 1 == 0;
    }

    @Override
    public final ByteBuffer getOutput() {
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
        this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
        return pendingOutput;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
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
    public final AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        int sampleRate = outputSampleRate == -1 ? inputAudioFormat.sampleRate : outputSampleRate;
        inputFormat = inputAudioFormat;
        outputFormat = new AudioFormat(sampleRate, inputAudioFormat.channelCount, C.ENCODING_PCM_16BIT);
        needsNewStream = true;
        return outputFormat;
    }


    @Override
    public final void flush() {
        if (isActive()) {
            activeInputFormat = inputFormat;
            activeOutputFormat = outputFormat;

            if (needsNewStream) {
                sonicStream = new yj1(activeInputFormat.sampleRate, activeInputFormat.channelCount,
                        speed, pitch, activeOutputFormat.sampleRate);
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

        pendingOutput = AudioProcessor.EMPTY_BUFFER;
        inputBytes = 0L;
        outputBytes = 0L;
        inputEnded = false;
    }


    @Override
    public final void queueEndOfStream() {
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
        inputFormat = AudioFormat.NOT_SET;
        outputFormat = AudioFormat.NOT_SET;
        activeInputFormat = AudioFormat.NOT_SET;
        activeOutputFormat = AudioFormat.NOT_SET;

        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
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
