/*
 * Converts between millisecond timestamps and text using SimpleDateFormat with Locale.CHINA in the
 * device's default time zone. typeFormat maps a type code to a pattern, format renders a
 * timestamp, parse returns null on failure, and show parses a stamp string. The public methods
 * chain these helpers. Unparseable input ends as "", 0 or false rather than an exception.
 */
package com.lorrelin.corelibrary.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** 时间工具：时间戳一律为毫秒，以字符串或 Long 传递 */
object TimeUtil {

    /**
     * One day in milliseconds. Because it is a Long, days * DAY is computed as a Long and cannot
     * overflow Int.
     */
    private const val DAY = 24 * 60 * 60 * 1000L

    /** stamp2Date / date2Stamp 的格式：0 日期时间，1 到分钟，2 日期，3 时间 */
    private fun typeFormat(type: Int) = when (type) {
        // Any code other than 1, 2 or 3, including 0 and negatives, gets the full date-time
        // pattern.
        1 -> "yyyy-MM-dd HH:mm"
        2 -> "yyyy-MM-dd"
        3 -> "HH:mm:ss"
        else -> "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * A new formatter is created per call because SimpleDateFormat instances are not thread-safe.
     */
    private fun format(stamp: Long, format: String): String = SimpleDateFormat(format, Locale.CHINA).format(Date(stamp))

    /**
     * parse(String) ignores text after a match and is lenient, so month 13 rolls over.
     * date2TimeStamp2 tries yyyy-MM-dd HH:mm first: a full date-time drops its seconds, and a bare
     * date fails that pattern and is read as midnight by yyyy-MM-dd.
     */
    private fun parse(date: String?, format: String): Long? =
        try { SimpleDateFormat(format, Locale.CHINA).parse(date ?: "")?.time } catch (e: Exception) { null }

    /** 时间戳字符串按格式显示，非数字返回 "" */
    private fun show(stamp: String?, format: String): String = stamp?.trim()?.toLongOrNull()?.let { format(it, format) } ?: ""

    /** 当前时间，按给定格式 */
    @JvmStatic
    fun getTime(format: String): String = format(System.currentTimeMillis(), format)

    /** 当前时间戳（毫秒）字符串 */
    @JvmStatic
    fun getTimestamp(): String = System.currentTimeMillis().toString()

    @JvmStatic
    fun currentStampTimeDate(): Long = System.currentTimeMillis()

    /**
     * The stamp is trimmed and read as milliseconds, so a seconds-based stamp renders close to the
     * epoch.
     */
    @JvmStatic
    fun stamp2Date(stamp: String?, type: Int): String = show(stamp, typeFormat(type))

    @JvmStatic
    fun stampToDate(stamp: String?, format: String): String = show(stamp, format)

    /** format 为 null 时 yyyy-MM-dd HH:mm:ss */
    @JvmStatic
    fun timeStamp2Date(stamp: String?, format: String?): String = show(stamp, format ?: typeFormat(0))

    /** 按 type 格式解析为时间戳字符串，解析不了返回 "" */
    @JvmStatic
    fun date2Stamp(date: String?, type: Int): String = parse(date, typeFormat(type))?.toString() ?: ""

    /** yyyy-MM-dd HH:mm:ss 转时间戳字符串 */
    @JvmStatic
    fun dateToStamp(date: String): String = date2Stamp(date, 0)

    /** yyyy-MM-dd HH:mm（或 yyyy-MM-dd）转时间戳字符串 */
    @JvmStatic
    fun date2TimeStamp2(date: String?): String =
        (parse(date, typeFormat(1)) ?: parse(date, typeFormat(2)))?.toString() ?: ""

    /** days 天前的日期 yyyy-MM-dd */
    @JvmStatic
    fun TimeConvert(days: Int): String = format(System.currentTimeMillis() - days * DAY, typeFormat(2))

    /** days 天后的时间 yyyy-MM-dd HH:mm */
    @JvmStatic
    fun dateTimeAfterDays(days: Int): String = format(System.currentTimeMillis() + days * DAY, typeFormat(1))

    /** 日期 date 加 days 天的时间戳字符串（生产日期 + 保质天数） */
    @JvmStatic
    fun dateStampPlusDays(days: Int, date: String?): String =
        date2TimeStamp2(date).toLongOrNull()?.let { (it + days * DAY).toString() } ?: ""

    /** days 天后的时间戳 */
    @JvmStatic
    fun getNowTimeAfter(days: Int): Long = System.currentTimeMillis() + days * DAY

    /** 两个 yyyy-MM-dd HH:mm 时间，date1 晚于 date2 为 true */
    @JvmStatic
    fun isLaterThan(date1: String?, date2: String?): Boolean {
        // Both texts must start with yyyy-MM-dd HH:mm. If either fails to parse, the result is
        // false, the same as for equal times.
        val t1 = parse(date1, typeFormat(1)) ?: return false
        val t2 = parse(date2, typeFormat(1)) ?: return false
        return t1 > t2
    }

    /** 两个 yyyy-MM-dd 日期相差的天数（end - start） */
    @JvmStatic
    fun DayDiff(start: String, end: String): Int {
        val t1 = parse(start, typeFormat(2)) ?: return 0
        val t2 = parse(end, typeFormat(2)) ?: return 0
        // Rounding absorbs a daylight-saving hour: 23 hours divided by 24 is 0.96, which rounds to
        // 1. If end precedes start, the result is negative.
        return Math.round((t2 - t1) / DAY.toDouble()).toInt()
    }

    /**
     * Moves back the given number of calendar days, then sets the time to local midnight.
     * NumberOfDaysEndUnixTime passes days - 1 and subtracts 1000 ms, so days 0 gives tonight
     * 23:59:59.
     */
    private fun dayStart(days: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -days)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /** days 天前 00:00:00 的时间戳 */
    @JvmStatic
    fun NumberOfDaysStartUnixTime(days: Int): Long = dayStart(days).timeInMillis

    /** days 天前 23:59:59 的时间戳 */
    @JvmStatic
    fun NumberOfDaysEndUnixTime(days: Int): Long = dayStart(days - 1).timeInMillis - 1000

    /** 周一 00:00:00（start=1）或周日 23:59:59（end=1）的时间戳，week 为相对本周的周数（-1 上周） */
    @JvmStatic
    fun getThisWeekMonday(start: Int, end: Int, week: Int): Long {
        val c = dayStart(0)
        // (DAY_OF_WEEK + 5) % 7 counts days since Monday: Sunday 1 gives 6, Monday 2 gives 0, and
        // Saturday 7 gives 5. week * 7 then shifts to another week.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + week * 7)
        // Only start != 1 together with end == 1 gives Sunday 23:59:59, which is Monday plus 7
        // days minus 1 s. Every other combination returns Monday 00:00:00.
        return if (start != 1 && end == 1) c.timeInMillis + 7 * DAY - 1000 else c.timeInMillis
    }

    /** 星期几 */
    @JvmStatic
    fun getWeekOfDate(date: Date): String {
        val c = Calendar.getInstance().apply { time = date }
        return arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")[c.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
