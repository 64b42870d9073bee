/*
 * Schedules and cancels an inexact alarm that sends ACTION_MIDNIGHT to MituojiWidgetProvider just
 * after each local midnight. schedule and cancel build the PendingIntent with the same action and
 * request code, so cancel matches the scheduled alarm and a new schedule replaces the old one.
 */
package xyz.minofen.mituoji.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

object MidnightAlarm {

    /**
     * The alarm may fire anywhere between 00:00:05 and 00:10:05.
     */
    private const val WINDOW_MS = 10 * 60 * 1_000L

    private fun pendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MituojiWidgetProvider::class.java)
            .setAction(MituojiWidgetProvider.ACTION_MIDNIGHT)
        return PendingIntent.getBroadcast(
            context, MituojiWidgetProvider.REQUEST_MIDNIGHT, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    fun cancel(context: Context) {
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
            ?.cancel(pendingIntent(context))
    }

    fun nextMidnightMillis(
        calendar: Calendar = Calendar.getInstance(),
    ): Long = (calendar.clone() as Calendar).apply {
        // The calendar is cloned before mutating, so the caller's copy is untouched. Any time of
        // day yields 00:00:05 on the following day.
        add(Calendar.DAY_OF_YEAR, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 5)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun schedule(context: Context) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        alarms.setWindow(
            AlarmManager.RTC,
            nextMidnightMillis(),
            WINDOW_MS,
            pendingIntent(context),
        )
    }
}
