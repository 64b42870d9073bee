package xyz.minofen.mituoji

import android.app.Activity
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Handles "getInstallReferrer" calls through Play's Install Referrer service. Each call opens its
 * own connection, replies once from the setup callback (main thread) and ends the connection.
 */
class InstallReferrerBridge(private val activity: Activity) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "getInstallReferrer") {
            result.notImplemented()
            return
        }
        val client = InstallReferrerClient.newBuilder(activity).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                        result.error(responseCode.toString(), "install referrer unavailable", null)
                        return
                    }
                    val details = client.installReferrer
                    result.success(
                        mapOf(
                            "installReferrer" to details.installReferrer,
                            "referrerClickTimestampSeconds" to details.referrerClickTimestampSeconds,
                            "installBeginTimestampSeconds" to details.installBeginTimestampSeconds,
                        )
                    )
                } catch (exception: RemoteException) {
                    // The service went away during the call, reported like a lost connection.
                    result.error(
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED.toString(),
                        exception.message ?: "install referrer service disconnected",
                        null,
                    )
                } finally {
                    client.endConnection()
                }
            }

            // Comes only after setup finished, which has already replied and ended the connection.
            override fun onInstallReferrerServiceDisconnected() = Unit
        })
    }

    companion object {
        const val CHANNEL = "xyz.minofen.mituoji/install_referrer"
    }
}
