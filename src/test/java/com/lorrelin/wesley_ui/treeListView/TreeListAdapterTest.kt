/*
 * Checks TreeListAdapter and TreeHelper under Robolectric with a four-node tree given out of
 * order. The tests cover which rows show after clicks, the icon and indent per level, how checking
 * spreads through the tree, and where addNode puts a new child. names() reads only the visible
 * rows, while allNodes holds the whole tree in depth-first order.
 */
package com.lorrelin.wesley_ui.treeListView

import android.widget.FrameLayout
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.lorrelin.wesley_ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 树形列表：点击展开/收起，勾选连带父子，新增子节点的位置 */
@RunWith(RobolectricTestRunner::class)
class TreeListAdapterTest {

    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    // 子节点排在父节点前面也能连成树
    private fun nodes() = listOf(Node("2", "1", "水果", "0101"), Node("1", "0", "生鲜", "01"),
        Node("3", "2", "苹果", "010101"), Node("4", "0", "日用", "02"))

    /**
     * count and getItem cover only the visible rows.
     */
    private fun names(adapter: TreeListAdapter) = (0 until adapter.count).map { (adapter.getItem(it) as Node).name }

    @Test
    fun clickExpandsAndCollapses() {
        val lv = ListView(ctx)
        // With these arguments only the two roots show at first.
        val adapter = TreeListAdapter(lv, ctx, nodes(), 0, true)
        lv.adapter = adapter
        assertEquals(listOf("生鲜", "日用"), names(adapter))
        assertEquals(listOf("生鲜", "水果", "苹果", "日用"), adapter.allNodes.map { it.name })

        // A click with a null view still toggles row 0 and marks it as the clicked item.
        lv.performItemClick(null, 0, 0)
        assertEquals(listOf("生鲜", "水果", "日用"), names(adapter))
        assertEquals(R.drawable.ui_tree_listview_unfold, (adapter.getItem(0) as Node).icon)
        assertTrue((adapter.getItem(0) as Node).isCheckedItem)
        lv.performItemClick(null, 1, 1)
        assertEquals(listOf("生鲜", "水果", "苹果", "日用"), names(adapter))
        // A leaf has no icon (-1).
        assertEquals(-1, (adapter.getItem(2) as Node).icon)
        // 苹果 sits two levels below its root and is indented 60 px.
        assertEquals(60, adapter.getView(2, null, FrameLayout(ctx)).paddingLeft)

        // 收起根节点时子节点也收起，再展开只显示下一层
        lv.performItemClick(null, 0, 0)
        assertEquals(listOf("生鲜", "日用"), names(adapter))
        lv.performItemClick(null, 0, 0)
        assertEquals(listOf("生鲜", "水果", "日用"), names(adapter))
    }

    @Test
    fun checkCascadesAndAddGoesAfterSubtree() {
        val adapter = TreeListAdapter(ListView(ctx), ctx, nodes(), 0, false)
        val all = adapter.allNodes
        // Checking 苹果 also checks its ancestors 水果 and 生鲜, but not 日用; unchecking 生鲜 clears its
        // whole subtree.
        TreeHelper.setNodeChecked(all[2], true)
        assertEquals(listOf(true, true, true, false), all.map { it.isChecked })
        TreeHelper.setNodeChecked(all[0], false)
        assertEquals(listOf(false, false, false, false), all.map { it.isChecked })

        // 蔬菜, a child of 生鲜, goes after that root's last descendant 苹果, before the next root 日用.
        adapter.addNode(Node("5", "1", "蔬菜", "0102"))
        assertEquals(listOf("生鲜", "水果", "苹果", "蔬菜", "日用"), adapter.allNodes.map { it.name })
    }
}
