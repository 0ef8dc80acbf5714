/*
 * Checks that SPUtil keeps int, boolean and string settings by type, returning defaults before
 * anything is stored. Also checks that FileSaveUtil writes text under a name and reads it back.
 */
package com.lorrelin.corelibrary.util

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 设置项按类型存取，页面间经文件传递列表 */
@RunWith(RobolectricTestRunner::class)
class SPUtilTest {

    @Test
    fun settingsKeepTheirType() {
        val sp = SPUtil.getInstance()
        // Before any put, the given default 5 comes back.
        assertEquals(5, sp.getInt("sp_auto_select_item_columns", 5))
        sp.put("sp_auto_select_item_columns", 4)
        sp.put("QUICK_PAYMENT", false)
        sp.put("ticket_flag", "1")
        assertEquals(4, sp.getInt("sp_auto_select_item_columns", 5))
        assertEquals(false, sp.getBoolean("QUICK_PAYMENT", true))
        assertEquals("1", sp.getString("ticket_flag", "0"))
    }

    @Test
    fun fileHandsOverContent() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The save reports success with true.
        assertTrue(FileSaveUtil.saveFile("[{\"item_id\":1}]", "20240305083000123", ctx))
        assertEquals("[{\"item_id\":1}]", FileSaveUtil.readFile("20240305083000123", ctx))
        // Reading the name "null" gives an empty string rather than failing.
        assertEquals("", FileSaveUtil.readFile("null", ctx))
    }
}
