package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time texts: the analytics time stamp, server date strings, and the relative and
 * remaining times shown on posts, last logins and room cards. Server dates use
 * [DEFAULT_PATTERN].
 */
object TimeUtils {

    const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA)

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * The time stamp sent as the fjTime analytics attribute: now, as [DEFAULT_PATTERN].
     */
    @JvmStatic
    fun getFjStaticTime(): String = format(System.currentTimeMillis(), DEFAULT_PATTERN)

    @JvmStatic
    fun getStaticTime(): String = getFjStaticTime()

    @JvmStatic
    fun getCurrentTime(): String = getFjStaticTime()

    @JvmStatic
    fun now(): String = getFjStaticTime()

    /**
     * The instant [millis] in local time, in [pattern].
     */
    @JvmStatic
    fun format(millis: Long, pattern: String): String = formatter(pattern).format(Date(millis))

    /**
     * [text] parsed with [pattern] in local time; 0 when it does not parse.
     */
    @JvmStatic
    fun parseToMillis(text: String?, pattern: String): Long {
        if (text.isNullOrEmpty()) return 0L
        return try {
            formatter(pattern).parse(text)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * A duration of [millis] laid out with a clock [pattern] ("HH:mm:ss" gives 01:02:03 for
     * 3723000); the time zone is UTC so no offset is added to the duration.
     */
    @JvmStatic
    fun formatTime(millis: Long, pattern: String): String {
        val f = formatter(pattern)
        f.timeZone = TimeZone.getTimeZone("UTC")
        return f.format(Date(millis))
    }

    /**
     * A server date ([DEFAULT_PATTERN]) shown in another [pattern]; text that does not parse is
     * returned as given, null as "".
     */
    @JvmStatic
    fun formatTime(time: String?, pattern: String): String {
        if (time.isNullOrEmpty()) return ""
        val millis = parseToMillis(time, DEFAULT_PATTERN)
        return if (millis == 0L) time else format(millis, pattern)
    }

    /**
     * When a post was published, relative to now: 刚刚 under a minute, N分钟前, N小时前 within a
     * day, N天前 within a week, else the date. Text that does not parse is returned as given.
     */
    @JvmStatic
    fun formatTime(publishTime: String?): String {
        if (publishTime.isNullOrEmpty()) return ""
        val millis = parseToMillis(publishTime, DEFAULT_PATTERN)
        if (millis == 0L) return publishTime
        return relative(millis)
    }

    private fun relative(millis: Long): String {
        val diff = System.currentTimeMillis() - millis
        return when {
            diff < MINUTE -> "刚刚"
            diff < HOUR -> "${diff / MINUTE}分钟前"
            diff < DAY -> "${diff / HOUR}小时前"
            diff < 7 * DAY -> "${diff / DAY}天前"
            else -> format(millis, "yyyy-MM-dd")
        }
    }

    /**
     * A remaining time given in seconds, as days, hours and minutes ("2天3小时5分钟"); zero
     * parts are left out, under a minute shows "0分钟".
     */
    @JvmStatic
    fun formatTime(leftSeconds: Long): String {
        val totalMinutes = if (leftSeconds > 0) leftSeconds / 60 else 0
        val days = totalMinutes / (24 * 60)
        val hours = totalMinutes % (24 * 60) / 60
        val minutes = totalMinutes % 60
        val sb = StringBuilder()
        if (days > 0) sb.append(days).append("天")
        if (hours > 0) sb.append(hours).append("小时")
        if (minutes > 0 || sb.isEmpty()) sb.append(minutes).append("分钟")
        return sb.toString()
    }

    /**
     * [formatTime] of a remaining time in seconds given as text; non-numeric text counts as 0.
     */
    @JvmStatic
    fun formatDuration(leftTime: String?): String = formatTime(leftTime?.trim()?.toLongOrNull() ?: 0L)

    /**
     * A date as [DEFAULT_PATTERN] (date and time separated by a space); null gives "".
     */
    @JvmStatic
    fun formatDateTime(date: Date?): String = if (date == null) "" else formatter(DEFAULT_PATTERN).format(date)

    /**
     * Today as "yyyy-MM-dd".
     */
    @JvmStatic
    fun getDateDay(): String = format(System.currentTimeMillis(), "yyyy-MM-dd")

    /**
     * When a user was last online, from the last login time in ms: N分钟前在线 etc.; 0 or less
     * gives "离线".
     */
    @JvmStatic
    fun formatLastLogin(lastLoginTime: Long): String =
        if (lastLoginTime <= 0) "离线" else relative(lastLoginTime) + "在线"
}

// Other names callers use for the same helper.
typealias TimeUtil = TimeUtils

typealias DateUtil = TimeUtils

typealias StatTimeUtil = TimeUtils
