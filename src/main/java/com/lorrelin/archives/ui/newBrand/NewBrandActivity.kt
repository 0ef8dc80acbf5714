/*
 * Brand screen: a brand tree from mainBrand on the left, and the chosen brand with its children
 * from detailBrand on the right. A tree tap stores node and queries that brand; a detail tap
 * stores item and puts its name in et_name for editing. Add top level, add child, rename and
 * delete check these selections and the name, then call the view model with success, loading, hide
 * and error callbacks. Each success reloads both the tree and the current node's detail.
 */
package com.lorrelin.archives.ui.newBrand

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.UpBrand
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.wesley_ui.treeListView.Node
import com.lorrelin.wesley_ui.treeListView.TreeListAdapter
import com.lorrelin.wesley_ui.treeListView.TreeListViewAdapter
import kotlinx.android.synthetic.main.archives_activity_new_brand.*

/**
 * 品牌：左边品牌树，右边所选品牌及其下级；新增一级/下级、改名、删除、搜索（路由 /archives/NewBrandActivity）
 */
class NewBrandActivity : BaseMvvmActivity<NewBrandViewModel>() {
    // Last tapped tree node; parent for bt_add and the target of detail reloads. It is kept across
    // tree rebuilds.
    private var node: Node? = null
    // Last tapped detail row; rename and delete need it, and a successful delete resets it to
    // null.
    private var item: bi_brand? = null

    override fun setLayoutRes() = R.layout.archives_activity_new_brand

    override fun init() {
        bt_back.setOnClickListener { finish() }
        bt_search.setOnClickListener { mViewModel?.onSearch(et_search.text.toString().trim()) }
        lv_detail.setOnItemClickListener { _, _, pos, _ ->
            item = mViewModel?.detailBrand?.value?.getOrNull(pos)
            et_name.setText(item?.brand_name)
        }
        bt_add_top.setOnClickListener { add(null) }
        // A child brand needs a tapped tree node; bt_add_top adds with a null parent instead.
        bt_add.setOnClickListener { add(node ?: return@setOnClickListener MyToast.showInfo("请先选择上级品牌")) }
        bt_up.setOnClickListener {
            val c = item ?: return@setOnClickListener MyToast.showInfo("请选择品牌")
            val name = name() ?: return@setOnClickListener
            // Only brand_id and the trimmed name are sent; an empty name stops here after the
            // prompt from name().
            mViewModel?.onUpBrand(isNetWork(), UpBrand(c.brand_id, name), { MyToast.showSuccess("修改成功"); reload() },
                { onShowLoading("$it") }, ::onHideLoading, ::showError)
        }
        bt_del.setOnClickListener {
            val c = item ?: return@setOnClickListener MyToast.showInfo("请选择品牌")
            mViewModel?.onDelBrand(isNetWork(), c, { item = null; MyToast.showSuccess("删除成功"); reload() },
                { onShowLoading("$it") }, ::onHideLoading, ::showError)
        }
        // Initial tree load; the right list fills only after a node is tapped.
        mViewModel?.onMyNodeBeans()
    }

    override fun startObserve() {
        mViewModel?.mainBrand?.observe(this, Observer { showTree(it) })
        mViewModel?.detailBrand?.observe(this, Observer { list ->
            lv_detail.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { "${it.brand_no}  ${it.brand_name}" })
        })
    }

    /** 名称不能为空 */
    private fun name(): String? = et_name.text.toString().trim().ifEmpty { MyToast.showInfo("请输入名称"); null }

    private fun add(parent: Node?) {
        val name = name() ?: return
        mViewModel?.onNewBrand(isNetWork(), name, parent, { MyToast.showSuccess("新增${it.name}成功"); reload() },
            { onShowLoading("$it") }, ::onHideLoading, ::showError)
    }

    private fun reload() {
        mViewModel?.onMyNodeBeans()
        // Re-queries the stored node's detail using node.id converted by toInt; nothing is queried
        // if no node was tapped.
        node?.let { mViewModel?.queryBrandId(it.id.toInt()) }
    }

    private fun showTree(data: List<Node>) {
        // A new adapter and click listener are created for every tree emission.
        val adapter = TreeListAdapter(lv_tree, this, data, 10, true)
        adapter.setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener {
            override fun onClick(n: Node, position: Int) {
                node = n
                mViewModel?.queryBrandId(n.id.toInt())
            }

            // Check changes are not used.
            override fun onCheckChange(n: Node, position: Int, checkedNodes: List<Node>) {}
        })
        lv_tree.adapter = adapter
    }
}
