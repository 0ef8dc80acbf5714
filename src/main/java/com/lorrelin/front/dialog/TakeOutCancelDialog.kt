/*
 * Shows a fixed list of takeout order cancel reasons in a grid, keeps exactly one of them
 * selected, and on save hands the selected CancelData to the callback given to setClickListener
 * before closing. setUiBeforShow first fills list and the adapter in loadingData, then binds the
 * grid, tap handling and the save button in initView. The current choice lives in cancelData,
 * which the item taps replace and save reads. The "1301" reason also reveals a text field whose
 * content becomes the reason name.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.TakeOutOrderCancelAdapter
import com.lorrelin.front.data.takeOutFood.CancelData
import kotlinx.android.synthetic.main.front_dialog_take_out_order_cancel.*

/**
 * 外卖取消订单
 */
class TakeOutCancelDialog(mContext: Context) : BaseDialog<TakeOutCancelDialog>(mContext) {

    // Set only through setClickListener; if it is never set, save just closes the dialog.
    private var isReason: ((cancelData: CancelData) -> Unit)? = null
    private val adapter: TakeOutOrderCancelAdapter by lazy { TakeOutOrderCancelAdapter() }

    private val list: MutableList<CancelData> = mutableListOf()

    // Default used when the user saves without tapping anything; it is a separate object from
    // list[0], even though both carry "1001".
    private var cancelData = CancelData().apply {
        name = "系统取消"
        no = "1001"
    }

    override fun findView(rootView: View?) {
    }

    override fun initHeight(): Float = 0.6f

    override fun initWidth(): Float = 0.6f

    override fun setLayoutRes(): Int = R.layout.front_dialog_take_out_order_cancel

    override fun setUiBeforShow() {
        loadingData()
        initView()
    }

    private fun loadingData() {

        // Reason texts and the codes below are parallel lists: entry i of one goes with entry i of
        // the other, so a new reason needs its code at the same index or code[i] throws.
        val str = arrayListOf(
            "系统取消，超时未确认",
            "系统取消，在线支付订单15分钟未支付",
            "用户取消，在线支付中取消",
            "用户取消，商家确认前取消",
            "用户取消，用户退款取消",
            "客服取消，用户下错单",
            "客服取消，用户测试",
            "客服取消，重复订单",
            "客服取消，其他原因",
            "其他原因"
        )
        val code = arrayListOf("1001", "1002", "1101", "1102", "1103", "1201", "1202", "1203", "1204", "1301")

        str.forEach { mStr ->

            CancelData().apply {
                name = mStr
            }.also { list.add(it) }
        }

        // Codes are assigned by position after all ten items exist.
        for (i in (0 until list.size)) {

            list[i].no = code[i]
        }

        // Pre-highlights the first reason so the grid opens with a visible selection.
        list[0].check = true

        adapter.setNewData(list)
    }

    private fun initView() {

        // Four columns, so the ten reasons fill rows of 4, 4 and 2.
        cancel_dialog_rv.layoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        cancel_dialog_rv.adapter = adapter

        // Single selection: clear every flag, set the tapped one, then redraw the whole list.
        adapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == R.id.cancel_adapter_cancel) {

                for (data in adapter.data) {
                    data.check = false
                }

                adapter.data[position].check = true

                // Keeps a reference to the adapter's own item, so renaming it in save also changes
                // that list entry.
                cancelData = adapter.data[position]

                adapter.notifyDataSetChanged()

                // Only the "1301" reason shows the text field, prefilled and focused.
                if (adapter.data[position].no == "1301"){

                    take_out_cancel_et_lt.visibility = View.VISIBLE
                    take_out_cancel_et.setText("其他原因")
                    take_out_cancel_et.requestFocus()
                }else {

                    take_out_cancel_et_lt.visibility = View.GONE
                }

            }
        }

        take_out_cancel_save.setOnClickListener { save() }

    }

    private fun save() {

        // Only for "1301" is the name replaced: typed text if present, otherwise the fixed default
        // text.
        if (cancelData.no == "1301") {
            cancelData.name = if (!CheckUtil.isEmpty(take_out_cancel_et)) {
                take_out_cancel_et.text.toString()
            } else {
                //其他原因
                "其他原因"
            }
        }
        isReason?.invoke(cancelData)
        dismiss()
    }

    // Returns the dialog so the call can be chained.
    fun setClickListener(savaListener: (cancelData: CancelData) -> Unit): TakeOutCancelDialog {
        isReason = savaListener
        return this
    }
}
