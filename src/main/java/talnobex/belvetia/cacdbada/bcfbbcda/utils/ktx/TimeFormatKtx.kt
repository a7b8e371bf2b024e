package talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx

import talnobex.belvetia.chat.app.utils.DateTimeUtil
import java.util.Date

/** A time in milliseconds as the conversation list shows it (time today, 昨天, month-day, or with the year). */
@JvmName("formatAsDisplayTimeExt")
fun Long.formatAsDisplayTime(): String = DateTimeUtil.getTimeFormatText(Date(this)) ?: ""

fun formatAsDisplayTime(timeMs: Long): String = timeMs.formatAsDisplayTime()
