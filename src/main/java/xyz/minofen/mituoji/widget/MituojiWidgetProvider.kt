/*
 * Renders the home-screen widget from WidgetStore data and reacts to taps and clock events. Each
 * render reads stored counts once and builds small, medium and large RemoteViews with strings for
 * the stored locale. It then hands all three to ResponsiveViews on Android 12 and above, or picks
 * one by the widget's reported size on older versions. A count tap broadcasts ACTION_COUNT back
 * here, which increments today's count and re-renders every instance. Midnight, boot, package
 * replacement, and time, timezone or locale changes re-render and re-arm the midnight alarm.
 */
package xyz.minofen.mituoji.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import java.text.NumberFormat
import java.util.Locale
import unnamed.ProgressMath
import unnamed.ResponsiveViews
import xyz.minofen.mituoji.R

class MituojiWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        // Re-arming on every update still leaves only one pending midnight alarm, because schedule
        // reuses the same PendingIntent.
        ids.forEach { render(context, manager, it) }
        MidnightAlarm.schedule(context)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        manager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) = render(context, manager, appWidgetId)

    /**
     * The alarm exists only while a widget does: onEnabled fires for the first instance and
     * onDisabled after the last one is removed.
     */
    override fun onEnabled(context: Context) = MidnightAlarm.schedule(context)

    override fun onDisabled(context: Context) = MidnightAlarm.cancel(context)

    /**
     * Custom actions are handled before delegating, since AppWidgetProvider.onReceive dispatches
     * only the standard widget broadcasts.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_COUNT -> {
                WidgetStore.incrementToday(context)
                refreshAll(context)
            }
            ACTION_MIDNIGHT,
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_LOCALE_CHANGED -> {
                refreshAll(context)
                MidnightAlarm.schedule(context)
            }
            else -> super.onReceive(context, intent)
        }
    }

    companion object {

        const val ACTION_COUNT = "xyz.minofen.mituoji.widget.COUNT"

        const val ACTION_MIDNIGHT = "xyz.minofen.mituoji.widget.MIDNIGHT"

        /**
         * These are the request codes for the count, midnight and open PendingIntents.
         * REQUEST_MIDNIGHT is public because MidnightAlarm builds that intent.
         */
        private const val REQUEST_COUNT = 2170

        const val REQUEST_MIDNIGHT = 2171

        private const val REQUEST_OPEN = 2172

        fun refreshAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(
                ComponentName(context, MituojiWidgetProvider::class.java),
            )
            ids.forEach { render(context, manager, it) }
        }

        private fun render(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
            // All three layouts share one store snapshot and one locale.
            val data = WidgetStore.load(context)
            val strings = WidgetStrings(WidgetStore.locale(context))

            val small = build(context, R.layout.widget_small, data, strings)
            val medium = build(context, R.layout.widget_medium, data, strings)
            val large = build(context, R.layout.widget_large, data, strings)

            val views = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ResponsiveViews.create(
                    mapOf(
                        SizeF(100f, 100f) to small,
                        SizeF(200f, 110f) to medium,
                        SizeF(200f, 280f) to large,
                    ),
                )
            } else {
                // 旧系统不支持按尺寸自动切换版式，按小组件当前尺寸手动挑选
                val options = manager.getAppWidgetOptions(appWidgetId)
                val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                // Without the size map, the widget's size options choose the layout. For example,
                // width 250 and height 150 fails the large test (150 < 280) but passes medium.
                when {
                    width >= 200 && height >= 280 -> large
                    width >= 200 && height >= 110 -> medium
                    else -> small
                }
            }
            manager.updateAppWidget(appWidgetId, views)
        }

        private fun build(
            context: Context,
            layout: Int,
            data: WidgetData,
            strings: WidgetStrings,
        ): RemoteViews {
            val views = RemoteViews(context.packageName, layout)
            // The goal is clamped to at least 1 so the progress maximum stays positive. A stored
            // goal of 0 then counts as met once today reaches 1.
            val goal = data.dailyGoal.coerceAtLeast(1)
            val completed = data.today >= goal

            views.setProgressBar(
                R.id.widget_ring,
                goal,
                ProgressMath.progress(data.today, goal),
                false,
            )
            views.setTextViewText(R.id.widget_today, grouped(data.today))
            views.setTextViewText(R.id.widget_today_label, strings.today)
            views.setTextViewText(R.id.widget_goal, strings.goalLine(grouped(goal)))
            views.setTextViewText(R.id.widget_goal_met, strings.goalMet)
            // Exactly one of the goal line and the goal-met text is visible.
            views.setViewVisibility(R.id.widget_goal, if (completed) View.GONE else View.VISIBLE)
            views.setViewVisibility(R.id.widget_goal_met, if (completed) View.VISIBLE else View.GONE)
            views.setOnClickPendingIntent(R.id.widget_root, openApp(context))

            // The small layout stops here. Medium and large add the streak, minutes and
            // tap-to-count button, and only large adds the total.
            if (layout == R.layout.widget_small) return views

            views.setTextViewText(R.id.widget_wordmark, strings.wordmark)
            views.setTextViewText(R.id.widget_namo, strings.namoAmitabha)
            views.setTextViewText(R.id.widget_streak, grouped(data.streak))
            views.setTextViewText(R.id.widget_streak_label, strings.streak)
            views.setTextViewText(R.id.widget_minutes, grouped(data.todayMinutes))
            views.setTextViewText(R.id.widget_minutes_label, strings.minutes)
            views.setTextViewText(R.id.widget_count, strings.tapToCount)
            views.setOnClickPendingIntent(R.id.widget_count, count(context))

            if (layout == R.layout.widget_large) {
                views.setTextViewText(R.id.widget_total, grouped(data.total))
                views.setTextViewText(R.id.widget_total_label, strings.total)
            }
            return views
        }

        /**
         * Grouping is fixed to US style, so 12345 becomes 12,345 whatever the widget locale is.
         */
        private fun grouped(value: Int): String =
            NumberFormat.getIntegerInstance(Locale.US).format(value)

        private fun openApp(context: Context): PendingIntent {
            // 没有启动 intent 时退回一个空 intent
            val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent())
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) }
            // The fixed request code makes every render reuse one PendingIntent, and
            // FLAG_UPDATE_CURRENT swaps in the latest intent.
            return PendingIntent.getActivity(
                context, REQUEST_OPEN, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        /**
         * This broadcast comes back to onReceive as ACTION_COUNT, so a tap counts without opening
         * the app.
         */
        private fun count(context: Context): PendingIntent {
            val intent = Intent(context, MituojiWidgetProvider::class.java).setAction(ACTION_COUNT)
            return PendingIntent.getBroadcast(
                context, REQUEST_COUNT, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }
}
