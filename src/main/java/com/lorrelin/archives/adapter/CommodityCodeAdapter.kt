/*
 * Binds each barcode entry's code and unit name into a row.
 */
package com.lorrelin.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.Barlist

/** 多条码列表：条码、单位，删除按钮 */
class CommodityCodeAdapter(list: MutableList<Barlist>) : BaseQuickAdapter<Barlist, BaseViewHolder>(R.layout.archives_item_commodity_code, list) {
    init {
        // Registers the delete control for child clicks, so the owner's child-click listener
        // receives its taps instead of the row click.
        addChildClickViewIds(R.id.code_item_delete)
    }

    override fun convert(holder: BaseViewHolder, item: Barlist) {
        holder.setText(R.id.code_item_barcode, item.item_barcode).setText(R.id.code_item_unit, item.unit_name)
    }
}
