/*
 * Runs one scenario on three tree screens (category, brand and area) that share view ids, so each
 * test reuses tree() with a different route. The scenario adds a top node, adds a child under it,
 * renames and searches the child, then deletes child and parent. The tree list and the detail list
 * are checked after each step.
 */
package com.lorrelin.archives

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import com.lorrelin.archives.ui.newArea.NewAreaActivity
import com.lorrelin.archives.ui.newBrand.NewBrandActivity
import com.lorrelin.archives.ui.newCls.NewClsActivity
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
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

/** J24：类别、品牌、区域树，从档案菜单的路由进入：新增一级和下级、改名、搜索、删除 */
@RunWith(RobolectricTestRunner::class)
class TreeArchivesTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    private fun tree(path: String, cls: Class<out Activity>) {
        server.signUp("13900000011", "123456")
        RouterUtil.startActivity(path)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        val page = Robolectric.buildActivity(cls, Intent(next)).setup().get()
        val tree = page.findViewById<ListView>(R.id.lv_tree)
        val detail = page.findViewById<ListView>(R.id.lv_detail)
        // Zero while a list has no adapter yet.
        fun count(lv: ListView) = lv.adapter?.count ?: 0
        page.click(R.id.bt_add_top)
        // An empty name is refused before any node is created.
        assertEquals("请输入名称", toast())
        page.type(R.id.et_name, "饮料")
        page.click(R.id.bt_add_top)
        waitUntil { count(tree) == 1 }
        tree.performItemClick(null, 0, 0)
        page.type(R.id.et_name, "可乐")
        page.click(R.id.bt_add)
        // The detail list shows the selected top node plus its new child, hence two rows; the tree
        // list also grows to two.
        waitUntil { count(detail) == 2 }
        waitUntil { count(tree) == 2 }
        detail.performItemClick(null, 1, 0)
        page.type(R.id.et_name, "雪碧")
        page.click(R.id.bt_up)
        // Only the end of the row text is matched, so any prefix the row carries does not matter.
        waitUntil { detail.adapter.getItem(1).toString().endsWith("雪碧") }
        page.type(R.id.et_search, "雪")
        page.click(R.id.bt_search)
        // The search text 雪 matches only the renamed child, leaving one detail row.
        waitUntil { count(detail) == 1 }
        detail.performItemClick(null, 0, 0)
        page.click(R.id.bt_del)
        // After the child is deleted, the detail list falls back to the parent 饮料 alone, which is
        // selected and deleted next to empty the tree.
        waitUntil { count(tree) == 1 && count(detail) == 1 && detail.adapter.getItem(0).toString().endsWith("饮料") }
        detail.performItemClick(null, 0, 0)
        page.click(R.id.bt_del)
        waitUntil { count(tree) == 0 }
    }

    @Test
    fun categoryTree() = tree("/archives/NewClsActivity", NewClsActivity::class.java)

    @Test
    fun brandTree() = tree("/archives/NewBrandActivity", NewBrandActivity::class.java)

    @Test
    fun areaTree() = tree("/archives/NewAreaActivity", NewAreaActivity::class.java)
}
