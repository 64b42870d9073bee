/*
 * Lets the Flutter side drive the home-screen widget. It reports shared storage as available,
 * drains tap counts recorded by the widget through WidgetStore.absorb, and stores pushed display
 * data before re-rendering every widget instance.
 */
package xyz.minofen.mituoji.widget

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class HomeWidgetBridge(context: Context) : MethodChannel.MethodCallHandler {

    /**
     * The application context is held so the handler never keeps a short-lived Activity alive.
     */
    private val context = context.applicationContext

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "appGroupShared" -> result.success(true)
            "absorbWidgetCounts" -> result.success(WidgetStore.absorb(context))
            "update" -> {
                val args = call.arguments as? Map<*, *>
                if (args == null) {
                    result.error("bad_args", "args required", null)
                    return
                }
                WidgetStore.writePushed(context, args)
                MituojiWidgetProvider.refreshAll(context)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    companion object {

        const val CHANNEL = "mituoji/widget"
    }
}
