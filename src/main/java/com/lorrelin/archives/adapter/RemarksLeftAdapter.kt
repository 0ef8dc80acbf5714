/*
 * Fills the shared remarks row layout with a text memo's title and content.
 */
package com.lorrelin.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddItem.ItemTextMemoBean

/** 文字备注列表：标题、内容 */
class RemarksLeftAdapter : BaseQuickAdapter<ItemTextMemoBean, BaseViewHolder>(R.layout.archives_item_remarks) {

    /**
     * Title and content go to the same views that the numeric memo adapter uses.
     */
    override fun convert(holder: BaseViewHolder, item: ItemTextMemoBean) {
        holder.setText(R.id.remarks_title_tv, item.strmemo_title).setText(R.id.remarks_content_tv, item.strmemo_data)
    }
}
