/*
 * Checks MyDataConvert's rounding, short display forms and text parsing, with no Android runtime.
 */
package com.lorrelin.corelibrary.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** 金额、数量的舍入与显示 */
class MyDataConvertTest {

    @Test
    fun roundsHalfUp() {
        // 2.675 has no exact double and sits just below the half, yet it comes out as 2.68.
        assertEquals("2.68", MyDataConvert.doubleToString(2.675))
        assertEquals("2.000", MyDataConvert.doubleToString(2.0, 3))
        assertEquals(0.13, MyDataConvert.DoubleToDouble2(0.125), 0.0)
        // 1.234 * 1000 = 1233.9999999999998
        assertEquals(1234, MyDataConvert.doubleToInt(1.234 * 1000))
        assertEquals(1234, MyDataConvert.doubleToInt(12.34, 100))
    }

    @Test
    fun shortFormsDropTrailingZeros() {
        // Trailing zeros are dropped, down to a bare integer for 100.0.
        assertEquals("12.5", MyDataConvert.doubleToString2(12.50))
        assertEquals("100", MyDataConvert.doubleToString2(100.0))
        assertEquals("1.235", MyDataConvert.doubleToString3(1.2345))
    }

    @Test
    fun badTextReadsAsZero() {
        // Unparseable or null text gives zero instead of an exception, and leading zeros are
        // ignored.
        assertEquals(0.0, MyDataConvert.StringToDouble("abc"), 0.0)
        assertEquals(0, MyDataConvert.StringToInt(null))
        assertEquals(1234, MyDataConvert.StringToInt("01234"))
    }
}
