/*
 * Resolves a language tag once, from the argument or else the system locale, and every label
 * getter hands its four translations to tr, which picks one by that tag.
 */
package xyz.minofen.mituoji.widget

import java.util.Locale

/**
 * Localized labels for the home-screen widget. Uses the given language when
 * known, else one derived from the system locale; anything unsupported falls
 * back to "zh".
 */
class WidgetStrings(lang: String?) {
    /**
     * A non-null tag is kept even if unsupported, so tr then shows the Simplified Chinese text for
     * it.
     */
    val lang: String = lang ?: fromSystem(Locale.getDefault())

    companion object {
        // Hant script or region TW, HK or MO yields zh-Hant; e.g. zh-CN gives zh, and fr also
        // gives zh.
        fun fromSystem(locale: Locale): String =
            when (locale.language) {
                "zh" ->
                    if (
                        locale.script == "Hant" ||
                            locale.country in listOf("TW", "HK", "MO")
                    ) {
                        "zh-Hant"
                    } else {
                        "zh"
                    }
                "en" -> "en"
                "ja" -> "ja"
                else -> "zh"
            }
    }

    /**
     * Arguments go zh, zh-Hant, en, ja; any other tag gets the first.
     */
    private fun tr(zh: String, cht: String, en: String, ja: String): String =
        when (lang) {
            "zh-Hant" -> cht
            "en" -> en
            "ja" -> ja
            else -> zh
        }

    // Title mark in each language.
    val wordmark
        get() = tr(
            "\u5f25\u9640\u8bb0", // 弥陀记
            "\u5f4c\u9640\u8a18", // 彌陀記
            "Amitabha Journal",
            "\u5f25\u9640\u624b\u5e33", // 弥陀手帳
        )
    val namoAmitabha get() = tr("南无阿弥陀佛", "南無阿彌陀佛", "Namo Amitabha", "南無阿弥陀仏")
    val today get() = tr("今日念佛", "今日念佛", "Today", "本日")
    val streak get() = tr("连续天数", "連續天數", "Streak", "連続日数")
    val minutes get() = tr("念佛分钟", "念佛分鐘", "Minutes Chanted", "念仏時間")
    val total get() = tr("总计声数", "總計聲數", "Total", "累計遍数")
    /**
     * Only the prefix word varies by language; goal is inserted as given.
     */
    fun goalLine(goal: String) = tr("日课 $goal", "日課 $goal", "Goal $goal", "日課 $goal")
    val tapToCount get() = tr("+1 计数", "+1 計數", "+1 Count", "+1 カウント")
    val goalMet get() = tr("✓ 日课圆满", "✓ 日課圓滿", "✓ Goal Met", "✓ 日課達成")
}
