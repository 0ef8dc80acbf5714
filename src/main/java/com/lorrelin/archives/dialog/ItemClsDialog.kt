/*
 * Lets the user pick one commodity category from a tree list and hands the chosen Node to a
 * callback. setData builds the tree adapter and records each clicked node as the current choice,
 * shown in clsName_tv. setOnClickListener stores the callback, and both methods return the dialog
 * for chaining. The confirm button does nothing until a callback is set, and with no node chosen
 * it shows an error instead of closing.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.view.View

import com.lorrelin.archives.R
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.wesley_ui.treeListView.Node
import com.lorrelin.wesley_ui.treeListView.TreeListAdapter
import com.lorrelin.wesley_ui.treeListView.TreeListViewAdapter
import kotlinx.android.synthetic.main.archives_dialog_clss.*

/**
 * 商品类别选择dialog
 */

class ItemClsDialog(mContext: Context) : BaseDialog<ItemClsDialog>(mContext) {

    private var adapter: TreeListAdapter? = null
    // Last node clicked in the tree. It stays null until a click and is not cleared when setData
    // runs again.
    private var mNode:Node? = null
    private var onClickListener: ((Node) -> Unit)? = null


    init {
        cancel_bt.setOnClickListener {
            dismiss()
        }
        // Without a callback, the confirm button neither reports nor dismisses.
        define_bt.setOnClickListener {
            if(onClickListener != null){
                if(mNode == null){
                    MyToast.showError("请选择商品类别")
                }else{
                    if (onClickListener != null)onClickListener!!(mNode !!)
                    dismiss()
                }

            }
        }
    }

    override fun setUiBeforShow() {
    }

    override fun initWidth(): Float {
        return 0.4f
    }
    override fun initHeight(): Float {
        return 0.8f
    }


    override fun setLayoutRes(): Int {
        return R.layout.archives_dialog_clss
    }

    override fun findView(rootView: View?) {
    }


    fun setData(data: List<Node>):ItemClsDialog{
        initTreeAdapter(data)
        return this
    }

    /*初始化tree adapter*/
    private fun initTreeAdapter(data: List<Node>) {
        adapter = TreeListAdapter(ItemCls_lv, mContext, data, 10, true)
        adapter!!.setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener {
            override fun onClick(node: Node, position: Int) {
                mNode = node
                clsName_tv.text = "已选中：${node.name}"
            }

            // Check-box changes are ignored, so only a plain node click changes the selection.
            override fun onCheckChange(node: Node, position: Int, checkedNodes: List<Node>) {
            }
        })
        ItemCls_lv.adapter = adapter
    }


    fun setOnClickListener(onClickListener: ((Node) -> Unit)): ItemClsDialog {
        this.onClickListener = onClickListener
        return this
    }



}
