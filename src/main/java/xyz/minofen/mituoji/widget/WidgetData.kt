/*
 * A snapshot of the counts the widget renders, with a fallback daily goal.
 */
package xyz.minofen.mituoji.widget

data class WidgetData(
    val today: Int,
    val todayMinutes: Int,
    val streak: Int,
    val total: Int,
    val dailyGoal: Int = WidgetStore.FALLBACK_GOAL,
)
