/*
 * Shows a time-period promotion slot with its name, start, end and period price. The delete button
 * and the start, end and price cells report taps to the child listener.
 */
package com.lorrelin.documents.adapter.promotion

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.proTimePeriod.ProTimePerTimeList

/** 时段促销的时段：名称、开始、结束、时段价、删除 */
class ProTimePerCreatePeriodAdapter : DocAdapter<ProTimePerTimeList>(R.layout.documents_adapter_pro_time_per_period,
    R.id.del_btn, R.id.start_time_tv, R.id.end_time_tv, R.id.disc_value_tv) {
    override fun convert(view: View, item: ProTimePerTimeList, position: Int) {
        view.findViewById<TextView>(R.id.name_tv).text = item.period_name
        // Start and end are shown as the stored strings, with no formatting.
        view.findViewById<TextView>(R.id.start_time_tv).text = item.start_time
        view.findViewById<TextView>(R.id.end_time_tv).text = item.end_time
        view.findViewById<TextView>(R.id.disc_value_tv).text = item.disc_value.toString()
    }
}
