/*
 * Product category screen: a category tree from mainCls on the left, and the chosen category and
 * its children from detailCls on the right. Tapping a node stores node and queries it; tapping a
 * detail row stores cls and fills et_name. Add top level, add child, rename and delete use these
 * selections and the name field, and hand callbacks for success, loading, hide and error to the
 * view model. On success, reload refreshes the tree and the stored node's detail.
 */
package com.lorrelin.archives.ui.newCls

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.UpCls
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.wesley_ui.treeListView.Node
import com.lorrelin.wesley_ui.treeListView.TreeListAdapter
import com.lorrelin.wesley_ui.treeListView.TreeListViewAdapter
import kotlinx.android.synthetic.main.archives_activity_new_cls.*

/**
 * 商品类别：左边类别树，右边所选类别及其下级；新增一级/下级、改名、删除、搜索（路由 /archives/NewClsActivity）
 */
class NewClsActivity : BaseMvvmActivity<NewClsViewModel>() {
    // Category node last tapped in the tree; parent for child adds and the detail reload target,
    // never reset.
    private var node: Node? = null
    // Category row picked on the right; renamed or deleted by the buttons, set to null after a
    // delete succeeds.
    private var cls: bi_cls? = null

    override fun setLayoutRes() = R.layout.archives_activity_new_cls

    override fun init() {
        bt_back.setOnClickListener { finish() }
        bt_search.setOnClickListener { mViewModel?.onSearch(et_search.text.toString().trim()) }
        lv_detail.setOnItemClickListener { _, _, pos, _ ->
            cls = mViewModel?.detailCls?.value?.getOrNull(pos)
            et_name.setText(cls?.cls_name)
        }
        bt_add_top.setOnClickListener { add(null) }
        // Adding a child requires a tapped tree node; a top-level add passes null.
        bt_add.setOnClickListener { add(node ?: return@setOnClickListener MyToast.showInfo("请先选择上级类别")) }
        bt_up.setOnClickListener {
            val c = cls ?: return@setOnClickListener MyToast.showInfo("请选择类别")
            val name = name() ?: return@setOnClickListener
            // Rename sends cls_id with the trimmed name; name() has already shown the prompt and
            // returned null when the field is empty.
            mViewModel?.onUpCls(isNetWork(), UpCls(c.cls_id, name), { MyToast.showSuccess("修改成功"); reload() },
                { onShowLoading("$it") }, ::onHideLoading, ::showError)
        }
        bt_del.setOnClickListener {
            val c = cls ?: return@setOnClickListener MyToast.showInfo("请选择类别")
            mViewModel?.onDelCls(isNetWork(), c, { cls = null; MyToast.showSuccess("删除成功"); reload() },
                { onShowLoading("$it") }, ::onHideLoading, ::showError)
        }
        // First tree load; detail waits for a node tap.
        mViewModel?.onMyNodeBeans()
    }

    override fun startObserve() {
        mViewModel?.mainCls?.observe(this, Observer { showTree(it) })
        mViewModel?.detailCls?.observe(this, Observer { list ->
            lv_detail.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { "${it.cls_no}  ${it.cls_name}" })
        })
    }

    /** 名称不能为空 */
    private fun name(): String? = et_name.text.toString().trim().ifEmpty { MyToast.showInfo("请输入名称"); null }

    private fun add(parent: Node?) {
        val name = name() ?: return
        mViewModel?.onNewCls(isNetWork(), name, parent, { MyToast.showSuccess("新增${it.name}成功"); reload() },
            { onShowLoading("$it") }, ::onHideLoading, ::showError)
    }

    private fun reload() {
        mViewModel?.onMyNodeBeans()
        // Uses node.id converted with toInt; skipped when no node has been tapped yet.
        node?.let { mViewModel?.queryClsId(it.id.toInt()) }
    }

    private fun showTree(data: List<Node>) {
        // Every tree emission replaces the adapter and its click listener.
        val adapter = TreeListAdapter(lv_tree, this, data, 10, true)
        adapter.setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener {
            override fun onClick(n: Node, position: Int) {
                node = n
                mViewModel?.queryClsId(n.id.toInt())
            }

            // Checkbox changes are ignored.
            override fun onCheckChange(n: Node, position: Int, checkedNodes: List<Node>) {}
        })
        lv_tree.adapter = adapter
    }
}
