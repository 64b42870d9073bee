package xyz.minofen.mituoji.widget

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * Merge logic and (de)serialization for the home widget's local store.
 *
 * Merge: shown = saved + Σ local counts not yet absorbed.
 */
object WidgetStore {

    const val KEY_TODAY = "today"
    const val KEY_MINUTES = "todayMinutes"
    const val KEY_STREAK = "streak"
    const val KEY_TOTAL = "total"
    const val KEY_GOAL = "dailyGoal"
    const val KEY_DAY = "todayDay"
    const val KEY_LOCALE = "locale"
    const val KEY_COUNTS = "widgetCounts"
    const val KEY_ABSORBED = "widgetAbsorbed"

    private const val PREFS = "mituoji_home_widget"

    /** Goal used when no positive daily goal is stored. */
    const val FALLBACK_GOAL = 1080

    /**
     * Keys are yyyy-MM-dd in the device's default time zone, so a day rolls over at local
     * midnight.
     */
    fun dayKey(date: Date = Date()): String {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return fmt.format(date) // device default timezone
    }

    fun daysBetween(aKey: String, bKey: String): Int {
        // Parsing in UTC with strict checks makes every key exactly midnight, so the difference is
        // a whole multiple of 86400000 ms with no daylight-saving drift. The result is negative
        // when bKey is earlier.
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
        return try {
            val a = fmt.parse(aKey) ?: return Int.MAX_VALUE
            val b = fmt.parse(bKey) ?: return Int.MAX_VALUE
            ((b.time - a.time) / 86400000L).toInt()
        } catch (e: Exception) {
            // Unparseable keys give Int.MAX_VALUE, which compute treats as more than a day apart
            // and so resets the streak.
            Int.MAX_VALUE
        }
    }

    fun encodeCounts(counts: Map<String, Int>): String {
        return JSONObject(counts).toString()
    }

    /** Pure merge of the saved values with the not yet absorbed local counts. */
    fun compute(
        saved: Int,
        savedMinutes: Int,
        streak: Int,
        totalBeads: Int,
        todayDay: String?,
        localCounts: Map<String, Int>,
        absorbed: Map<String, Int>,
        day: String,
        dailyGoal: Int = 0,
    ): WidgetData {
        // Clamped at 0 when more was absorbed than counted. Example: saved 5, local {day: 7},
        // absorbed {day: 3} gives today = 5 + 4 = 9.
        var todayLocal = maxOf(0, (localCounts[day] ?: 0) - (absorbed[day] ?: 0))
        var totalLocal = 0
        for ((key, count) in localCounts) {
            totalLocal += maxOf(0, count - (absorbed[key] ?: 0))
        }

        val daysToTodayDay = if (todayDay != null) daysBetween(todayDay, day) else null

        var carriedToday = saved
        var carriedMinutes = savedMinutes
        var carriedStreak = streak
        // With no stored day, the saved values are kept as they are. Any other gap, including
        // negative or unparseable, clears today and minutes.
        if (todayDay != null && daysToTodayDay != 0) {
            // the saved values belong to another day
            carriedToday = 0
            carriedMinutes = 0
            // A gap of exactly one day keeps the streak, since the saved day was yesterday.
            if (daysToTodayDay != 1) {
                // more than one day apart: the streak is broken
                carriedStreak = 0
            }
        }

        // Streak gains 1 only for the first counts of a day not yet in the saved values. Example:
        // streak 3, carried today 0, local 2 gives streak 4.
        return WidgetData(
            today = carriedToday + todayLocal,
            todayMinutes = carriedMinutes,
            streak = carriedStreak + (if (carriedToday == 0 && todayLocal > 0) 1 else 0),
            total = totalBeads + totalLocal,
            dailyGoal = if (dailyGoal > 0) dailyGoal else FALLBACK_GOAL,
        )
    }

    fun load(context: Context, now: Date = Date()): WidgetData {
        val p = prefs(context)
        return compute(
            saved = p.getInt(KEY_TODAY, 0),
            savedMinutes = p.getInt(KEY_MINUTES, 0),
            streak = p.getInt(KEY_STREAK, 0),
            totalBeads = p.getInt(KEY_TOTAL, 0),
            todayDay = p.getString(KEY_DAY, null),
            localCounts = parseCounts(p.getString(KEY_COUNTS, null)),
            absorbed = parseCounts(p.getString(KEY_ABSORBED, null)),
            day = dayKey(now),
            dailyGoal = p.getInt(KEY_GOAL, 0),
        )
    }

    /**
     * Stores all current local counts as absorbed so they are not counted
     * twice, and returns them.
     */
    fun absorb(context: Context): Map<String, Int> {
        val p = prefs(context)
        val localCounts = parseCounts(p.getString(KEY_COUNTS, null))
        // Replaces the whole absorbed map, and the synchronous commit ensures it is on disk before
        // the counts are returned.
        p.edit().putString(KEY_ABSORBED, encodeCounts(localCounts)).commit()
        return localCounts
    }

    /** App push payload shape: today/todayMinutes/streak/total/dailyGoal/day/locale. */
    fun writePushed(context: Context, data: Map<*, *>) {
        val p = prefs(context)
        val e = p.edit()
        // Missing or non-numeric fields store 0. A stored goal of 0 later reads as FALLBACK_GOAL.
        fun int(key: String): Int = (data[key] as? Number)?.toInt() ?: 0
        e.putInt(KEY_TODAY, int("today"))
        e.putInt(KEY_MINUTES, int("todayMinutes"))
        e.putInt(KEY_STREAK, int("streak"))
        e.putInt(KEY_TOTAL, int("total"))
        e.putInt(KEY_GOAL, int("dailyGoal"))
        (data["day"] as? String)?.let { e.putString(KEY_DAY, it) }
        (data["locale"] as? String)?.let { e.putString(KEY_LOCALE, it) }
        e.commit()
    }

    fun locale(context: Context): String? =
        prefs(context).getString(KEY_LOCALE, null)

    /** Increments the local count of the given day, committing synchronously. */
    fun incrementToday(context: Context, now: Date = Date()) {
        val p = prefs(context)
        val counts = parseCounts(p.getString(KEY_COUNTS, null)).toMutableMap()
        val day = dayKey(now)
        counts[day] = (counts[day] ?: 0) + 1
        p.edit().putString(KEY_COUNTS, encodeCounts(counts)).commit()
    }

    /**
     * Parses a JSON object of day keys to counts, keeping only positive
     * counts. Missing or malformed input yields an empty map.
     */
    fun parseCounts(json: String?): Map<String, Int> {
        if (json.isNullOrEmpty()) return emptyMap()
        return try {
            val obj = JSONObject(json)
            buildMap {
                val keys = obj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Non-numeric values read as 0 and, like negatives, are dropped.
                    val count = obj.optInt(key, 0)
                    if (count > 0) put(key, count)
                }
            }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

}
