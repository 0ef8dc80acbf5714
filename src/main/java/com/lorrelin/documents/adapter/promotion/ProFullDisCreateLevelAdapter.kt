/*
 * Shows a full-reduction level with its name, threshold and discount value. The delete, threshold
 * and discount cells report taps to the child listener, so the caller can remove or edit them.
 */
package com.lorrelin.documents.adapter.promotion

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.proFullDis.ProFullDisLevelList

/** 满减活动级别：名称、门槛、优惠值、删除 */
class ProFullDisCreateLevelAdapter : DocAdapter<ProFullDisLevelList>(R.layout.documents_adapter_pro_full_dis_level,
    R.id.del_btn, R.id.pass_value_tv, R.id.disc_value_tv) {
    override fun convert(view: View, item: ProFullDisLevelList, position: Int) {
        view.findViewById<TextView>(R.id.name_tv).text = item.level_name
        view.findViewById<TextView>(R.id.pass_value_tv).text = item.pass_value.toString()
        view.findViewById<TextView>(R.id.disc_value_tv).text = item.disc_value.toString()
    }
}
