/*
 * Both methods share one single-thread executor and one main-looper Handler. download checks its
 * url argument, runs fetch off the main thread and posts back either the saved path or a
 * download_failed error, while fetch posts one progress call per read. install builds a content
 * URI from a file path such as the one download returned. dispose shuts the executor down, which
 * interrupts a running fetch.
 */
package xyz.minofen.mituoji

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.FileProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Handles "download" and "install" calls for app updates. Downloads run on one background thread
 * into cache/updates/update.apk, sending "progress" to Dart and the reply on the main looper;
 * install hands the file to the system installer through the app's FileProvider.
 */
class SelfUpdateBridge(
    private val activity: Activity,
    private val channel: MethodChannel,
) : MethodChannel.MethodCallHandler {
    /**
     * One worker thread, so queued downloads run one after another and never write update.apk at
     * the same time; each later download replaces the earlier file.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Flutter channel replies and invokeMethod belong on the platform main thread, so every result
     * and progress call from the worker is posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "download" -> download(call, result)
            "install" -> install(call, result)
            else -> result.notImplemented()
        }
    }

    private fun download(call: MethodCall, result: MethodChannel.Result) {
        val url = call.argument<String>("url")
        if (url == null) {
            result.error("bad_args", "url is required", null)
            return
        }
        executor.execute {
            try {
                val path = fetch(url)
                mainHandler.post { result.success(path) }
            } catch (exception: IOException) {
                // InterruptedIOException is an IOException, so a cancelled download is also
                // reported here as download_failed with the message "download cancelled".
                mainHandler.post {
                    result.error("download_failed", exception.message ?: "download failed", null)
                }
            }
        }
    }

    private fun fetch(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            // Any status outside 2xx, for example 404, fails as "HTTP 404" before the file is
            // opened.
            if (code !in 200..299) throw IOException("HTTP $code")
            // -1 when the server sends no length.
            val total = connection.contentLengthLong
            // mkdirs does nothing when the folder already exists; opening the output stream
            // truncates any earlier update.apk.
            val file = File(File(activity.cacheDir, "updates").apply { mkdirs() }, "update.apk")
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var received = 0L
                    while (true) {
                        // dispose() interrupts the thread; the download stops at the next chunk.
                        if (Thread.interrupted()) throw InterruptedIOException("download cancelled")
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        received += count
                        // A new map on each read, so every posted call carries the count at that
                        // moment: with total 200000 and each read filling the 64 KiB buffer, Dart
                        // sees received 65536, 131072, 196608 and then 200000.
                        val progress = mapOf("received" to received, "total" to total)
                        mainHandler.post { channel.invokeMethod("progress", progress) }
                    }
                }
            }
            return file.absolutePath
        } finally {
            // Runs after success, after a bad status and after a failure during the copy, so the
            // connection is released in each case.
            connection.disconnect()
        }
    }

    private fun install(call: MethodCall, result: MethodChannel.Result) {
        val path = call.argument<String>("path")
        if (path == null) {
            result.error("bad_args", "path is required", null)
            return
        }
        // From API 26 the user must allow this app to install packages; until then the settings
        // screen for it is opened and Dart is told nothing was installed.
        if (Build.VERSION.SDK_INT >= 26 && !activity.packageManager.canRequestPackageInstalls()) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
            )
            // false only means the settings screen was opened; a later install call is needed once
            // the permission has been granted.
            result.success(false)
            return
        }
        // The file is shared as a content URI under AUTHORITY, and FLAG_GRANT_READ_URI_PERMISSION
        // lets the installer read it.
        val uri = FileProvider.getUriForFile(activity, AUTHORITY, File(path))
        activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
        // true means the installer screen was started, not that the package was installed.
        result.success(true)
    }

    companion object {
        const val CHANNEL = "xyz.minofen.mituoji/self_update"
        private const val AUTHORITY = "xyz.minofen.mituoji.fileprovider"
    }

    fun dispose() {
        // shutdownNow interrupts the worker, ending a running fetch at its next chunk check; a
        // download call after this makes execute throw RejectedExecutionException.
        executor.shutdownNow()
    }
}
