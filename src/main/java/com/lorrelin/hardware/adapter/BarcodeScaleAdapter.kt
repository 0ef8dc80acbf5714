/*
 * Binds each barcode_detail to a scale-list row showing a 1-based row number, codes, name and
 * price, and mirrors its check box to the item's check status.
 */
package com.lorrelin.hardware.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.hardware.R
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail

/** 条码秤下发商品列表 */
class BarcodeScaleAdapter : BaseQuickAdapter<barcode_detail, BaseViewHolder>(R.layout.hardware_item_barcode_scale) {

    override fun convert(holder: BaseViewHolder, item: barcode_detail) {
        holder.setText(R.id.scale_row_num, "${holder.adapterPosition + 1}")
            .setText(R.id.scale_row_code, item.item_code)
            .setText(R.id.scale_row_no, item.items.item_subno)
            .setText(R.id.scale_row_name, item.items.item_name)
            .setText(R.id.scale_row_price, "${item.sale_prc}")
        holder.getView<CheckBox>(R.id.scale_row_check).apply {
            // The old listener is detached first because recycled views keep it; setting isChecked
            // would otherwise write this row's state into the previous item.
            setOnCheckedChangeListener(null)
            isChecked = item.items.onGetCheckStatus() == true
            setOnCheckedChangeListener { _, b -> item.items.onSetCheckStatus(b) }
        }
    }
}
