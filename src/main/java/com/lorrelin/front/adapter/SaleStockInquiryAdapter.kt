/*
 * Binds stock lines into the shared sale-line layout: branch, item name and barcode in the name
 * cell, the quantity from doubleToString3 plus the unit in the value cell, and the checkbox from
 * isSelected. Checkbox clicks go to the base child-click listener.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.front.data.stock.StockDetail

/**
 * 库存查询弹窗：门店、品名、条码、库存（可勾选）
 */
class SaleStockInquiryAdapter : BaseQuickAdapter<StockDetail, BaseViewHolder>(R.layout.front_item_sale_line) {
    init {
        addChildClickViewIds(R.id.check_box)
    }

    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<StockDetail>?) = setNewInstance(list?.toMutableList())

    override fun convert(holder: BaseViewHolder, item: StockDetail) {
        // A null unit_name prints nothing rather than "null".
        holder.setText(R.id.name_tv, "${item.branch_name}  ${item.item_name}  ${item.item_barcode}")
            .setText(R.id.value_tv, "${MyDataConvert.doubleToString3(item.stock_qty)}${item.unit_name ?: ""}")
            .getView<CheckBox>(R.id.check_box).isChecked = item.isSelected
    }
}
