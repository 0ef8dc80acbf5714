/*
 * Shows a time-limited special item with its name, discount type label, discount value and
 * every_limit; delete and the three value cells report taps to the child listener.
 */
package com.lorrelin.documents.adapter.promotion

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitItemList

/** 限时特价的商品行：名称、优惠类型、优惠值、限购数、删除 */
class ProTimeLimitCreateItemAdapter : DocAdapter<ProTimeLimitItemList>(R.layout.documents_adapter_pro_time_limit_item,
    R.id.del_btn, R.id.type_tv, R.id.value_tv, R.id.num_tv) {

    override fun convert(view: View, item: ProTimeLimitItemList, position: Int) {
        view.findViewById<TextView>(R.id.name_tv).text = item.name ?: ""
        // disc_type indexes the three labels, so 1 gives the second label, and any value outside 0
        // to 2 gives empty text.
        view.findViewById<TextView>(R.id.type_tv).text = listOf("固定折扣", "固定价格", "减到n元").getOrElse(item.disc_type) { "" }
        view.findViewById<TextView>(R.id.value_tv).text = item.disc_value.toString()
        view.findViewById<TextView>(R.id.num_tv).text = item.every_limit.toString()
    }
}
