/*
 * Binds summary rows through BaseQuickAdapter, with one flag that hides or shows the price column
 * on every row at once.
 */
package com.lorrelin.front.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.data.BusinessSummaryData
import com.lorrelin.front.R

/** 营业汇总的一行：名称、数量、单价（可不显示）、金额 */
class BusinessSummaryAdapter : BaseQuickAdapter<BusinessSummaryData, BaseViewHolder>(R.layout.front_item_business_summary) {
    private var showPrc = true

    @JvmName("setNewDataList")
    fun setNewData(list: List<BusinessSummaryData>?) = setNewInstance(list?.toMutableList())

    fun setPrcView(show: Boolean) {
        showPrc = show
        // A full rebind is needed because convert reads showPrc for each row.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: BusinessSummaryData) {
        holder.setText(R.id.summary_name_tv, item.summaryName).setText(R.id.summary_amount_tv, item.summaryAmount)
            .setText(R.id.summary_prc_tv, item.summaryPrc).setText(R.id.summary_amt_tv, item.summaryAmt)
            .setGone(R.id.summary_prc_tv, !showPrc)
    }
}
