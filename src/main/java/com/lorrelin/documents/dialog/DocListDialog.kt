/*
 * Base for the module's pop-ups. findView binds one shared layout's title, input, option area,
 * list and buttons, and wires cancel to dismiss; subclasses hide what they don't use and attach
 * their own sure, search or row-click handlers. showList fills the list with display names only,
 * so callers keep their own list and map row positions back to it by index. Name lookup checks the
 * known row types in order and falls back to toString, so an earlier match wins. The self-typed T
 * lets setTitle return the concrete subclass for chained calls.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.documents.R
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.Interface.IQuoteCallBack
import com.lorrelin.sqllibrary.DataInterface
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.sys.sys_oper

/**
 * 单据弹窗的共同布局：标题、输入框、选项区、列表、搜索/取消/确定按钮；子类只显示用到的部分
 */
abstract class DocListDialog<T : DocListDialog<T>>(context: Context) : BaseDialog<T>(context) {
    /**
     * Subclass init blocks read these views, so findView must have filled them before those blocks
     * run.
     */
    lateinit var tvTitle: TextView
    lateinit var etInput: EditText
    lateinit var llTypes: LinearLayout
    lateinit var listView: ListView
    lateinit var btnSearch: Button
    lateinit var btnSure: Button

    override fun setLayoutRes() = R.layout.documents_dialog_common

    override fun findView(rootView: View) {
        tvTitle = rootView.findViewById(R.id.tv_title_dialog)
        etInput = rootView.findViewById(R.id.et_input_dialog)
        llTypes = rootView.findViewById(R.id.ll_types_dialog)
        listView = rootView.findViewById(R.id.lv_dialog)
        btnSearch = rootView.findViewById(R.id.btn_search_dialog)
        btnSure = rootView.findViewById(R.id.btn_sure_dialog)
        rootView.findViewById<Button>(R.id.btn_cancel_dialog).setOnClickListener { dismiss() }
    }

    override fun setUiBeforShow() {}

    override fun initWidth() = 0.5f

    override fun initHeight() = 0f

    /**
     * The cast holds because each subclass passes itself as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun setTitle(title: String?): T {
        tvTitle.text = title
        return this as T
    }

    /** 列表里显示的名称 */
    protected fun nameOf(o: Any?): String = when (o) {
        is bi_branch -> o.branch_name ?: ""
        is bi_sup -> o.sup_name ?: ""
        is sys_oper -> o.oper_name ?: ""
        is IQuoteCallBack -> o.infoShow()
        is DataInterface -> o.onGetItemName() ?: ""
        else -> o?.toString() ?: ""
    }

    /**
     * A null list gives an empty list view. Multiple-choice mode uses the checkable row layout,
     * which is what lets isItemChecked and setItemChecked work in the subclasses.
     */
    protected fun showList(list: List<*>?, mode: Int = ListView.CHOICE_MODE_NONE) {
        listView.choiceMode = mode
        val layout = if (mode == ListView.CHOICE_MODE_MULTIPLE) android.R.layout.simple_list_item_multiple_choice
        else android.R.layout.simple_list_item_1
        // The adapter holds only name strings; row i is item i of the list passed in.
        listView.adapter = ArrayAdapter(context, layout, (list ?: listOf<Any>()).map { nameOf(it) })
    }
}
