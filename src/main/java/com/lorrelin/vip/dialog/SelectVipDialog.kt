/*
 * Lists the members handed to setVipList and reports the tapped one to the select listener. The
 * query button passes the trimmed search text to the query listener so the caller can search again
 * and refill the list.
 */
package com.lorrelin.vip.dialog

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.vip.R
import com.lorrelin.vip.data.VipInfo

/** 选会员：查到多个会员时列出，点一个回传；也可在框里重新查 */
class SelectVipDialog(context: Context) : BaseDialog<SelectVipDialog>(context) {
    private var selectListener: ((VipInfo) -> Unit)? = null
    private var queryListener: ((String) -> Unit)? = null
    /**
     * Kept in the same order as the list rows, so a click position indexes straight into it.
     */
    private var vips: List<VipInfo> = listOf()

    override fun setLayoutRes() = R.layout.vip_dialog_select_vip

    override fun findView(rootView: View) {
        rootView.findViewById<Button>(R.id.bt_query).setOnClickListener {
            // Blank input is still passed on after trimming; the listener decides what to do with
            // it.
            queryListener?.invoke(rootView.findViewById<EditText>(R.id.et_query).text.toString().trim())
        }
        rootView.findViewById<ListView>(R.id.lv_vip).setOnItemClickListener { _, _, position, _ ->
            dismiss()
            selectListener?.invoke(vips[position])
        }
    }

    override fun setUiBeforShow() {}

    override fun initWidth() = 0.5f

    override fun initHeight() = 0.7f

    fun setSelectListener(listener: (VipInfo) -> Unit) {
        selectListener = listener
    }

    fun setQueryListener(listener: (String) -> Unit) {
        queryListener = listener
    }

    fun setVipList(data: List<VipInfo>) {
        vips = data
        // Looks the list view up in the dialog's content, so the content view must already be set;
        // each row shows member number, name and phone separated by two spaces.
        findViewById<ListView>(R.id.lv_vip).adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
            data.map { "${it.vip_no}  ${it.vip_name}  ${it.phone}" })
    }
}
