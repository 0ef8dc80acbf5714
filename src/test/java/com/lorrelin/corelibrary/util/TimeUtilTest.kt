/*
 * Checks TimeUtil conversions between display text and timestamps, comparisons, day differences,
 * and day and week bounds. The format codes used give minutes for 1, the date only for 2, and
 * seconds for 0.
 */
package com.lorrelin.corelibrary.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** 单据界面显示的日期与提交的时间戳互相转换 */
class TimeUtilTest {

    @Test
    fun screenTextAndStampRoundTrip() {
        // Every other parser and formatter below must return this same stamp or text.
        val stamp = TimeUtil.date2Stamp("2024-03-05 08:30", 1)
        assertEquals("2024-03-05 08:30", TimeUtil.stamp2Date(stamp, 1))
        assertEquals("2024-03-05 08:30", TimeUtil.stampToDate(stamp, "yyyy-MM-dd HH:mm"))
        assertEquals(stamp, TimeUtil.date2TimeStamp2("2024-03-05 08:30"))
        assertEquals(stamp, TimeUtil.dateToStamp("2024-03-05 08:30:00"))
        assertEquals("2024-03-05 08:30:00", TimeUtil.timeStamp2Date(stamp, null))
        assertEquals("2024-03-05", TimeUtil.stamp2Date(stamp, 2))
        // 生产日期 + 保质天数
        assertEquals("2024-03-08 08:30", TimeUtil.stamp2Date(TimeUtil.dateStampPlusDays(3, "2024-03-05 08:30"), 1))
    }

    @Test
    fun emptyTextGivesNoStamp() {
        // Empty input and a null stamp both give empty text instead of throwing.
        assertEquals("", TimeUtil.date2Stamp("", 3))
        assertEquals("", TimeUtil.stamp2Date(null, 1))
    }

    @Test
    fun compareAndDayDiff() {
        assertTrue(TimeUtil.isLaterThan("2024-03-05 08:31", "2024-03-05 08:30"))
        // Equal times are not later, so the comparison is strict.
        assertFalse(TimeUtil.isLaterThan("2024-03-05 08:30", "2024-03-05 08:30"))
        assertEquals(7, TimeUtil.DayDiff("2024-03-01", "2024-03-08"))
        // The difference is end minus start in days, so one day backwards gives -1.
        assertEquals(-1, TimeUtil.DayDiff("2024-03-02", "2024-03-01"))
    }

    @Test
    fun dayAndWeekRanges() {
        // The start bound falls on midnight and the end bound on the last second of the current
        // day.
        assertTrue(TimeUtil.stamp2Date(TimeUtil.NumberOfDaysStartUnixTime(1).toString(), 0).endsWith(" 00:00:00"))
        assertTrue(TimeUtil.stamp2Date(TimeUtil.NumberOfDaysEndUnixTime(0).toString(), 0)
            .startsWith(TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59"))
        val monday = Calendar.getInstance().apply { timeInMillis = TimeUtil.getThisWeekMonday(1, 0, -1) }
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK))
        // The second call lands one second short of a full week after the Monday, so the two
        // bounds differ by 7 x 86400 s minus 1 s.
        assertEquals(7 * 24 * 3600 * 1000L - 1000, TimeUtil.getThisWeekMonday(0, 1, -1) - monday.timeInMillis)
    }
}
