/*
 * Checks CheckUtil.isEmpty across null, text, list, map, array and EditText inputs, and isNotEmpty
 * on text.
 */
package com.lorrelin.corelibrary.util

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** isEmpty 收到的各类参数：文字、列表、Map、数组、输入框 */
@RunWith(RobolectricTestRunner::class)
class CheckUtilTest {

    @Test
    fun emptyByKind() {
        assertTrue(CheckUtil.isEmpty(null))
        assertTrue(CheckUtil.isEmpty(""))
        assertTrue(CheckUtil.isEmpty(listOf<Int>()))
        assertTrue(CheckUtil.isEmpty(mapOf<Int, Int>()))
        assertTrue(CheckUtil.isEmpty(arrayOf<String>()))
        // An EditText is judged by its current text: empty at first, not empty once text is set.
        val et = EditText(ApplicationProvider.getApplicationContext())
        assertTrue(CheckUtil.isEmpty(et))
        et.setText("6901")
        assertFalse(CheckUtil.isEmpty(et))
        assertFalse(CheckUtil.isEmpty(listOf(1)))
        assertTrue(CheckUtil.isNotEmpty("a"))
    }
}
