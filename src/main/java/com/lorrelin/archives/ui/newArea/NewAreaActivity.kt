/*
 * Area screen: a tree on the left from mainData, and on the right the chosen area and its children
 * from detail. Tapping a tree node stores node and queries its details; tapping a detail row
 * stores item and copies its name into et_name. Add top level, add child, rename and delete read
 * these two selections and the name field, and pass success, loading, hide and error callbacks to
 * the view model. Every success calls reload, which refreshes the tree and the detail of the
 * stored node.
 */
package com.lorrelin.archives.ui.newArea

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.UpArea
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_area
import com.lorrelin.wesley_ui.treeListView.Node
import com.lorrelin.wesley_ui.treeListView.TreeListAdapter
import com.lorrelin.wesley_ui.treeListView.TreeListViewAdapter
import kotlinx.android.synthetic.main.archives_activity_new_area.*

/**
 * 区域：左边区域树，右边所选区域及其下级；新增一级/下级、改名、删除、搜索（路由 /archives/NewAreaActivity）
 */
class NewAreaActivity : BaseMvvmActivity<NewAreaViewModel>() {
    // Tree node last tapped. It is the parent for bt_add and the node whose detail reload
    // re-queries. It is never cleared, even when the tree is rebuilt.
    private var node: Node? = null
    // Detail row last tapped; the target of rename and delete, set to null after a successful
    // delete.
    private var item: bi_area? = null

    override fun setLayoutRes() = R.layout.archives_activity_new_area

    override fun init() {
        bt_back.setOnClickListener { finish() }
        bt_search.setOnClickListener { mViewModel?.onSearch(et_search.text.toString().trim()) }
        lv_detail.setOnItemClickListener { _, _, pos, _ ->
            item = mViewModel?.detail?.value?.getOrNull(pos)
            et_name.setText(item?.area_name)
        }
        bt_add_top.setOnClickListener { add(null) }
        // bt_add_top passes a null parent, while this button needs a tapped tree node first.
        bt_add.setOnClickListener { add(node ?: return@setOnClickListener MyToast.showInfo("请先选择上级区域")) }
        bt_up.setOnClickListener {
            val c = item ?: return@setOnClickListener MyToast.showInfo("请选择区域")
            val name = name() ?: return@setOnClickListener
            // Rename sends only the area id with the trimmed new name. name() has already shown a
            // prompt if the field was empty.
            mViewModel?.onUpArea(isNetWork(), UpArea(c.area_id, name), { MyToast.showSuccess("修改成功"); reload() },
                { onShowLoading("$it") }, ::onHideLoading, ::showError)
        }
        bt_del.setOnClickListener {
            val c = item ?: return@setOnClickListener MyToast.showInfo("请选择区域")
            mViewModel?.onDelArea(isNetWork(), c, { item = null; MyToast.showSuccess("删除成功"); reload() },
                { onShowLoading("$it") }, ::onHideLoading, ::showError)
        }
        // First tree load; detail stays empty until a node is tapped.
        mViewModel?.onMyNodeBeans()
    }

    override fun startObserve() {
        mViewModel?.mainData?.observe(this, Observer { showTree(it) })
        mViewModel?.detail?.observe(this, Observer { list ->
            lv_detail.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { "${it.area_no}  ${it.area_name}" })
        })
    }

    /** 名称不能为空 */
    private fun name(): String? = et_name.text.toString().trim().ifEmpty { MyToast.showInfo("请输入名称"); null }

    private fun add(parent: Node?) {
        val name = name() ?: return
        mViewModel?.onNewArea(isNetWork(), name, parent, { MyToast.showSuccess("新增${it.name}成功"); reload() },
            { onShowLoading("$it") }, ::onHideLoading, ::showError)
    }

    private fun reload() {
        mViewModel?.onMyNodeBeans()
        // The node id is converted with toInt before querying, so the detail list follows the last
        // tapped node after any change.
        node?.let { mViewModel?.queryAreaId(it.id.toInt()) }
    }

    private fun showTree(data: List<Node>) {
        // Each tree emission builds a fresh adapter and listener.
        val adapter = TreeListAdapter(lv_tree, this, data, 10, true)
        adapter.setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener {
            override fun onClick(n: Node, position: Int) {
                node = n
                mViewModel?.queryAreaId(n.id.toInt())
            }

            // Checkbox changes are not used here.
            override fun onCheckChange(n: Node, position: Int, checkedNodes: List<Node>) {}
        })
        lv_tree.adapter = adapter
    }
}
