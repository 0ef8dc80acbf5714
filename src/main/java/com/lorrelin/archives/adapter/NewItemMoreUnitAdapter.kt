/*
 * Lists the units of a new product: unit name, pack factor and price. The multi-barcode and edit
 * buttons are registered for child clicks.
 */
package com.lorrelin.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.UnitData

/** 新增商品的多单位列表：单位、内装数、售价，多条码、编辑按钮 */
class NewItemMoreUnitAdapter : BaseQuickAdapter<UnitData, BaseViewHolder>(R.layout.archives_item_more_unit) {
    init {
        addChildClickViewIds(R.id.multicode_bt, R.id.edit_bt)
    }

    /**
     * Factor and price are shown with their default toString output, with no formatting.
     */
    override fun convert(holder: BaseViewHolder, item: UnitData) {
        holder.setText(R.id.unit_tv, item.unitPrc.unit_name).setText(R.id.factor_tv, item.unitPrc.unit_factor.toString())
            .setText(R.id.prc_tv, item.unitPrc.pos_prc.toString())
    }
}
