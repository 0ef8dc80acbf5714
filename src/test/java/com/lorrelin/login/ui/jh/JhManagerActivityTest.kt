/*
 * Manages terminal numbers through JhManagerActivity against the test server. The test adds 002,
 * then selects row 0 and cancels its binding. It selects row 0 again to delete it, then checks
 * that the list and count text show only 002.
 */
package com.lorrelin.login.ui.jh

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.lorrelin.login.R
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TestServer
import stubs.server.signUp

@RunWith(RobolectricTestRunner::class)
class JhManagerActivityTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun addCancelAndDeleteTerminalNumbers() {
        server.signUp("13900000006", "123456", jh = "001")
        val page = start(JhManagerActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rv_jh)
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // Measuring and laying out the RecyclerView creates the view holders that
        // findViewHolderForAdapterPosition needs.
        fun settle() = list.measure(0, 0).also { list.layout(0, 0, 1000, 1000) }
        waitUntil { list.adapter!!.itemCount == 1 }
        page.type(R.id.et_jh, "002")
        page.click(R.id.bt_add)
        waitUntil { list.adapter!!.itemCount == 2 }
        settle()
        // Clicking a row selects it, and cancel and delete act on the selected row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        page.click(R.id.bt_cancel)
        // Layout is repeated inside the wait so the row shows the refreshed data when the status
        // text is read.
        waitUntil { settle(); row(0, R.id.tv_status) == "未绑定" }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        page.click(R.id.bt_del)
        waitUntil { list.adapter!!.itemCount == 1 }
        settle()
        assertEquals("002", row(0, R.id.tv_jh))
        // The count text updates after the list does, so the test waits for it before checking the
        // full string.
        waitUntil { page.findViewById<TextView>(R.id.tv_count).text.startsWith("共 1 ") }
        assertEquals("共 1 个机号，已显示 1 个", page.findViewById<TextView>(R.id.tv_count).text.toString())
    }
}
