/*
 * Changes the speed, pitch and sample rate of 16-bit PCM audio as a media3 AudioProcessor by
 * routing samples through a Sonic stream. configure records the input format and picks the output
 * format, and flush, when active, either builds a new Sonic or zeroes the current one. queueInput
 * copies samples into Sonic and processes them, getOutput drains the results into a reusable
 * direct buffer, and queueEndOfStream pads with silence to push out the tail. reset returns every
 * field to its unconfigured state.
 */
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
    /**
     * Both are 1.0 after reset; a value within 1e-4 of 1 counts as unchanged in isActive.
     */
    public float speed;
    public float pitch;
    /**
     * -1 makes configure keep the input sample rate.
     */
    public int outputSampleRate;
    /**
     * Set by configure so the next flush builds a fresh Sonic; only reset clears it.
     */
    public boolean needsNewStream;
    public Sonic sonicStream;
    public long inputBytes;
    public long outputBytes;

    @Override
    public final boolean isActive() {
        // Inactive until configure sets a real rate; then active if speed or pitch differs from 1
        // by at least 1e-4 or the rate changes, e.g. speed 1.00005 alone leaves it inactive.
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
        Sonic sonic = sonicStream;
        // Ended only after end of input once Sonic holds zero output bytes.
        return sonic == null || sonic.outputFrameCount * sonic.channelCount << 1 == 0;
    }

    @Override
    public final ByteBuffer getOutput() {
        Sonic sonic = sonicStream;
        if (sonic != null) {
            int channelCount = sonic.channelCount;
            // Pending bytes are frames × channels × 2, e.g. 100 stereo frames give 400 bytes.
            int size = (sonic.outputFrameCount * channelCount << 1);
            if (size > 0) {
                // The direct buffer only grows; a smaller batch reuses it after clearing both
                // views.
                if (byteBuffer.capacity() < size) {
                    byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                    shortBuffer = byteBuffer.asShortBuffer();
                } else {
                    byteBuffer.clear();
                    shortBuffer.clear();
                }
                ShortBuffer shortBuffer = this.shortBuffer;
                // Capacity is at least size bytes, so this takes every pending frame.
                int framesToRead = Math.min(shortBuffer.remaining() / channelCount, sonic.outputFrameCount);
                short[] outputSamples = sonic.outputBuffer;
                int sampleCount = framesToRead * channelCount;
                shortBuffer.put(outputSamples, 0, sampleCount);
                sonic.outputFrameCount -= framesToRead;
                short[] remainingSamples = sonic.outputBuffer;
                // Move the samples that were not read to the front.
                System.arraycopy(remainingSamples, sampleCount, remainingSamples, 0, sonic.outputFrameCount * channelCount);
                outputBytes += size;
                // The limit marks only the bytes written, since a reused buffer may be larger.
                byteBuffer.limit(size);
                pendingOutput = byteBuffer;
            }
        }
        // Output is handed out once: the field reverts to EMPTY_BUFFER, so a second call with no
        // new Sonic output returns an empty buffer.
        ByteBuffer pendingOutput = this.pendingOutput;
        this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
        return pendingOutput;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) return;

        Sonic sonic = this.sonicStream;
        // Throws NullPointerException when input arrives before any flush created a stream.
        sonic.getClass();

        // The short view has its own position, so the byte buffer is advanced by hand at the end.
        ShortBuffer shortInput = byteBuffer.asShortBuffer();
        int remaining = byteBuffer.remaining();
        inputBytes += remaining;

        int shortsRemaining = shortInput.remaining();
        int channelCount = sonic.channelCount;
        // Whole frames only: 5 stereo shorts give 2 frames, yet all bytes are marked consumed.
        int frameCount = shortsRemaining / channelCount;

        short[] inputSamples = sonic.growBuffer(sonic.inputBuffer, sonic.inputFrameCount, frameCount);
        sonic.inputBuffer = inputSamples;

        // (frameCount × channels × 2) / 2 is frameCount × channels shorts, appended after the
        // frames already queued.
        shortInput.get(sonic.inputBuffer, sonic.inputFrameCount * channelCount, (frameCount * channelCount << 1) / 2);
        sonic.inputFrameCount += frameCount;
        sonic.processInput();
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
        // The new formats take effect only at the next flush, which copies them into the active
        // formats.
        needsNewStream = true;
        return outputFormat;
    }


    @Override
    public final void flush() {
        // When inactive, no stream is built or cleared; only the buffer, counters and end flag
        // below are reset.
        if (isActive()) {
            activeInputFormat = inputFormat;
            activeOutputFormat = outputFormat;

            if (needsNewStream) {
                sonicStream = new Sonic(activeInputFormat.sampleRate, activeInputFormat.channelCount,
                        speed, pitch, activeOutputFormat.sampleRate);
            } else {
                Sonic sonic = sonicStream;
                if (sonic != null) {
                    // Reuse keeps the stream's settings but zeroes its frame counts, read position
                    // and other counters.
                    sonic.inputFrameCount = 0;
                    sonic.outputFrameCount = 0;
                    sonic.pitchFrameCount = 0;
                    sonic.p = 0;
                    sonic.q = 0;
                    sonic.readPosition = 0;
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
        Sonic sonic = this.sonicStream;
        if (sonic != null) {
            int inputFrames = sonic.inputFrameCount;
            float inputFramesFloat = (float) inputFrames;
            float speedValue = sonic.speed;
            float pitchValue = sonic.pitch;
            float rateScale = sonic.rate * pitchValue;
            // Predicted output: existing frames plus round((input / (speed / pitch) + pitch
            // frames) / (rate × pitch)); e.g. speed 2, pitch 1, rate 1 and 1000 input frames give
            // 500.
            int expectedOutputFrames = sonic.outputFrameCount + (int)(((inputFramesFloat / (speedValue / pitchValue)) + sonic.pitchFrameCount) / rateScale + 0.5f);
            int paddingFrames = sonic.maxRequiredFrames << 1;
            // Pad the input with silence so the remaining samples get processed.
            short[] paddedInput = sonic.growBuffer(sonic.inputBuffer, inputFrames, inputFrames + paddingFrames);
            sonic.inputBuffer = paddedInput;
            int index = 0;
            while (true) {
                int channelCount = sonic.channelCount;
                if (index >= paddingFrames * channelCount) break;
                sonic.inputBuffer[(channelCount * inputFrames) + index] = 0;
                index++;
            }
            sonic.inputFrameCount += paddingFrames;
            sonic.processInput();
            // Processing the silence can yield frames beyond the prediction; trimming drops them,
            // e.g. back to 500.
            if (sonic.outputFrameCount > expectedOutputFrames) {
                sonic.outputFrameCount = expectedOutputFrames;
            }
            // Clears input state so later input starts from zero.
            sonic.inputFrameCount = 0;
            sonic.readPosition = 0;
            sonic.pitchFrameCount = 0;
        }

        // Set even without a stream, so isEnded then returns true at once.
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
