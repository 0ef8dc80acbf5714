/*
 * Fills the shared remarks row layout with a numeric memo's title and value.
 */
package com.lorrelin.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddItem.ItemNumMemoBean

/** 数字备注列表：标题、数值 */
class RemarksRightAdapter : BaseQuickAdapter<ItemNumMemoBean, BaseViewHolder>(R.layout.archives_item_remarks) {

    /**
     * Title and value go to the same views that the text memo adapter uses.
     */
    override fun convert(holder: BaseViewHolder, item: ItemNumMemoBean) {
        holder.setText(R.id.remarks_title_tv, item.nummemo_title).setText(R.id.remarks_content_tv, item.nummemo_data)
    }
}
