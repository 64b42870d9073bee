/*
 * Decodes the first audio track of a file path sent over a Flutter method channel and returns a
 * waveform map built from its decoded PCM. onMethodCall checks the call and hands the work to a
 * background thread. decodeWaveform opens the extractor and decoder through startDecoder, then
 * runs the feed-and-drain loop in decodeSamples. Its finally releases whatever was created.
 * Success and error replies are posted back to the main looper, because a Flutter result is
 * answered on the platform thread.
 */
package xyz.minofen.mituoji

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.nio.ByteOrder
import java.util.concurrent.Executors

class WaveformBridge : MethodChannel.MethodCallHandler {
    /**
     * There is one worker thread, so decodes never overlap and queued requests run in submission
     * order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "loadWaveform") {
            result.notImplemented()
            return
        }
        val path = call.argument<String>("path")
        if (path == null) {
            result.error("bad_args", "path is required", null)
            return
        }
        // The blocking decode runs off the calling thread, and both outcomes are posted through
        // mainHandler.
        executor.execute {
            try {
                val waveform = decodeWaveform(path)
                mainHandler.post { result.success(waveform) }
            } catch (exception: Exception) {
                mainHandler.post {
                    result.error("decode_failed", exception.message ?: "audio decode failed", null)
                }
            }
        }
    }

    private fun decodeWaveform(path: String): Map<String, Any> {
        val extractor = MediaExtractor()
        var decoder: MediaCodec? = null
        try {
            decoder = startDecoder(extractor, path)
            return decodeSamples(decoder, extractor)
        } finally {
            // stop can throw depending on the codec's state, so its failure is swallowed. That
            // keeps release and the extractor release reachable.
            decoder?.let {
                try {
                    it.stop()
                } catch (_: Exception) {
                }
                it.release()
            }
            extractor.release()
        }
    }

    private fun startDecoder(extractor: MediaExtractor, path: String): MediaCodec {
        extractor.setDataSource(path)
        var selectedFormat: MediaFormat? = null
        var selectedIndex = -1
        // The first track whose MIME type starts with audio/ is chosen. For example, with tracks
        // [video/avc, audio/mp4a-latm, audio/opus], index 1 wins. A file with no such track fails
        // with an IOException.
        for (index in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime?.startsWith("audio/") == true) {
                selectedFormat = format
                selectedIndex = index
                break
            }
        }
        val format = selectedFormat ?: throw IOException("没有可解码的音轨")
        val mime = format.getString(MediaFormat.KEY_MIME) ?: throw IOException("音轨缺少编码格式")
        extractor.selectTrack(selectedIndex)
        return MediaCodec.createDecoderByType(mime).apply {
            try {
                configure(format, null, null, 0)
                start()
            } catch (exception: Exception) {
                // The codec is not yet returned, so decodeWaveform's finally cannot release it.
                release()
                throw exception
            }
        }
    }

    /**
     * Alternates between feeding compressed samples and draining decoded PCM until an output
     * buffer carries the end-of-stream flag. The 10_000 microsecond timeouts keep either side from
     * blocking the other. The frame accumulator is created lazily from the decoder's output
     * format.
     */
    private fun decodeSamples(decoder: MediaCodec, extractor: MediaExtractor): Map<String, Any> {
        var frames: RmsFrames? = null
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        var outputDone = false

        while (!outputDone) {
            if (!inputDone) {
                val index = decoder.dequeueInputBuffer(10_000)
                if (index >= 0) {
                    val input = decoder.getInputBuffer(index)
                        ?: throw IOException("拿不到解码输入缓冲区")
                    input.clear()
                    val size = extractor.readSampleData(input, 0)
                    // A negative size means the extractor is exhausted. An empty buffer flagged
                    // end-of-stream tells the decoder to flush, and inputDone stops input polling
                    // while output keeps draining.
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        // sampleTime can be -1 when no time is available, so it is clamped to 0.
                        val presentationUs = extractor.sampleTime.coerceAtLeast(0L)
                        decoder.queueInputBuffer(index, 0, size, presentationUs, 0)
                        extractor.advance()
                    }
                }
            }

            when (val index = decoder.dequeueOutputBuffer(info, 10_000)) {
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // The null check keeps an existing accumulator from being replaced partway
                    // through the stream.
                    if (frames == null) frames = RmsFrames(decoder.outputFormat)
                }
                MediaCodec.INFO_TRY_AGAIN_LATER -> Unit
                else -> if (index >= 0) {
                    if (info.size > 0) {
                        val output = decoder.getOutputBuffer(index)
                            ?: throw IOException("拿不到解码输出缓冲区")
                        // duplicate gives an independent position and limit, so narrowing to the
                        // valid region leaves the codec's buffer untouched; samples are read
                        // little-endian.
                        val pcm = output.duplicate().order(ByteOrder.LITTLE_ENDIAN)
                        pcm.position(info.offset)
                        pcm.limit(info.offset + info.size)
                        // This covers a decoder that delivers data before any format-changed
                        // event.
                        val collected = frames ?: RmsFrames(decoder.outputFormat).also {
                            frames = it
                        }
                        collected.add(pcm, pcmEncoding(decoder.outputFormat))
                    }
                    // Every dequeued buffer, including empty ones, goes back to the codec before
                    // the end-of-stream check so the decoder keeps free output slots.
                    decoder.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        outputDone = true
                    }
                }
            }
        }

        // frames is still null only if no output buffer ever carried data.
        return frames?.result() ?: throw IOException("音频没有解码出采样")
    }

    /**
     * When the output format omits KEY_PCM_ENCODING, 16-bit PCM is assumed.
     */
    private fun pcmEncoding(format: MediaFormat): Int {
        return if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
            format.getInteger(MediaFormat.KEY_PCM_ENCODING)
        } else {
            AudioFormat.ENCODING_PCM_16BIT
        }
    }

    companion object {
        const val CHANNEL = "xyz.minofen.mituoji/waveform"
    }

    /**
     * shutdownNow interrupts the running decode, and queued decodes never start.
     */
    fun dispose() {
        executor.shutdownNow()
    }
}
