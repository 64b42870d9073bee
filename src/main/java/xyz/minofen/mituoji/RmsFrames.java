/*
 * Turns decoded PCM into a loudness envelope with one dBFS value for each 10 ms of audio. Callers
 * feed buffers through add any number of times, then call result once; it closes the last window
 * and returns the duration and the value list. totalFrames counts interleaved sample frames,
 * currentFrame is the index of the open window, and sumSquares and sampleCount accumulate that
 * window's energy.
 */
package xyz.minofen.mituoji;

import android.media.AudioFormat;
import android.media.MediaFormat;

import io.sentry.android.replay.capture.l;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

final class RmsFrames {
   private final int sampleRate;
   private final int channels;
   private final List<Double> dbfs;
   private long totalFrames;
   private int currentFrame;
   private double sumSquares;
   private int sampleCount;

   public RmsFrames(MediaFormat newFormat) {
      this.sampleRate = newFormat.getInteger("sample-rate");
      this.channels = newFormat.getInteger("channel-count");
      this.dbfs = new ArrayList<>();
   }

   /**
    * Size of a single-channel sample in bytes: 16-bit is 2, 8-bit is 1, float is 4. Other
    * encodings give 0.
    */
   private final int bytesPerSample(int encoding) {
      switch (encoding) {
         case AudioFormat.ENCODING_PCM_16BIT:
            return 2;
         case AudioFormat.ENCODING_PCM_8BIT:
            return 1;
         case AudioFormat.ENCODING_PCM_FLOAT:
            return 4;
         default:
            l.a("不支持的 PCM 采样格式");
            return 0;
      }
   }

   /**
    * An empty window produces no value. Pure silence is stored as -100 instead of negative
    * infinity. Example: rms 0.5 gives 20·log10(0.5) ≈ -6.02.
    */
   private final void finishFrame() {
      if (this.sampleCount != 0) {
         double rms = Math.sqrt(this.sumSquares / this.sampleCount);
         this.dbfs.add(rms == 0.0D ? -100.0D : 20.0D * Math.log10(rms));
         this.sumSquares = 0.0D;
         this.sampleCount = 0;
      }
   }

   public final void add(ByteBuffer pcm, int encoding) {
      int bytes = this.bytesPerSample(encoding);

      // Only whole interleaved frames are read; for 16-bit stereo that is 4 bytes, and a shorter
      // tail stays in the buffer.
      while(pcm.remaining() >= bytes * this.channels) {
         double sampleSquares = 0.0D;
         int channel = 0;

         for(int channelCount = this.channels; channel < channelCount; ++channel) {
            double sample;
            double signed;
            switch (encoding) {
               case AudioFormat.ENCODING_PCM_16BIT:
                  signed = pcm.getShort();
                  // Dividing by 32768 maps the most negative short, -32768, to exactly -1.0.
                  sample = signed / 32768.0D;
                  break;
               case AudioFormat.ENCODING_PCM_8BIT:
                  // 8-bit PCM is unsigned, centred on 128.
                  signed = (pcm.get() & 255) - 128;
                  sample = signed / 128.0D;
                  break;
               case AudioFormat.ENCODING_PCM_FLOAT:
                  sample = pcm.getFloat();
                  break;
               default:
                  l.a("不支持的 PCM 采样格式");
                  return;
            }

            sampleSquares += sample * sample;
         }

         // One frame per 10 ms of audio.
         int frame = (int)(this.totalFrames * 100L / this.sampleRate);
         if (frame != this.currentFrame) {
            this.finishFrame();
            this.currentFrame = frame;
         }

         // Averaging over channels keeps mono and stereo input on the same scale.
         this.sumSquares += sampleSquares / this.channels;
         ++this.sampleCount;
         ++this.totalFrames;
      }

   }

   public final Map<String, Object> result() {
      // With no samples at all, result returns null.
      if (this.totalFrames == 0L) {
         l.a("音频没有 PCM 采样");
         return null;
      } else {
         this.finishFrame();
         // Example: 88200 frames at 44100 Hz give durationMs 2000.
         Pair[] pairs = new Pair[]{new Pair("durationMs", (int)(this.totalFrames * 1000.0D / this.sampleRate)), new Pair("dbfs", this.dbfs)};
         return MapsKt.mapOf(pairs);
      }
   }
}
