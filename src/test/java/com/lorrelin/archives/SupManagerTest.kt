/*
 * Routes to the supplier manager, adds two suppliers, narrows the list by a name fragment, renames
 * one and deletes it. Both the on-screen list and the local supplier table are checked along the
 * way.
 */
package com.lorrelin.archives

import android.content.Intent
import android.widget.ListView
import com.lorrelin.archives.ui.sup.SupManagerActivity
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.DaoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp

/** J26：供应商管理，从菜单的路由进入：空名称被拒，在类别下新增、模糊查询、修改、删除 */
@RunWith(RobolectricTestRunner::class)
class SupManagerTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Null-safe row text, so polls stay false rather than throwing while the list is still short.
     */
    private fun ListView.row(i: Int) = adapter?.takeIf { it.count > i }?.getItem(i)?.toString()

    @Test
    fun supplierAddSearchEditDelete() {
        server.signUp("13900000013", "123456")
        RouterUtil.startActivity("/archives/SupManagerActivity")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SupManagerActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(SupManagerActivity::class.java, Intent(next)).setup().get()
        val list = page.findViewById<ListView>(R.id.lv_list)
        page.click(R.id.bt_add)
        // An empty name is refused with a toast and nothing is added.
        assertEquals("请输入名称", toast())
        page.type(R.id.et_name, "华联食品")
        page.click(R.id.bt_add)
        waitUntil { list.row(0) == "华联食品" }
        // One add gives one row in the local table queried with argument 2. The same count is
        // expected again after the second add and the delete.
        assertEquals(1, DaoUtils.getmBiSupManager().queryAllSup(2).size)
        page.type(R.id.et_name, "蓝天饮品")
        page.click(R.id.bt_add)
        page.type(R.id.et_search, "饮品")
        page.click(R.id.bt_search)
        // Only 蓝天饮品 contains 饮品, so the search keeps exactly one row.
        waitUntil { list.adapter.count == 1 && list.row(0) == "蓝天饮品" }
        list.performItemClick(null, 0, 0)
        page.type(R.id.et_name, "蓝天饮料")
        page.click(R.id.bt_up)
        page.type(R.id.et_search, "")
        // The rename happens while the search is active. With the field cleared, the list shows
        // both suppliers, with the renamed one second.
        waitUntil { list.adapter.count == 2 && list.row(1) == "蓝天饮料" }
        list.performItemClick(null, 1, 0)
        page.click(R.id.bt_del)
        waitUntil { list.adapter.count == 1 }
        assertEquals(1, DaoUtils.getmBiSupManager().queryAllSup(2).size)
    }
}
