/*
 * Shows a full-reduction promotion item as its name and barcode joined by two spaces, skipping
 * nulls, so a null barcode leaves only the name; del_btn taps go to the child listener.
 */
package com.lorrelin.documents.adapter.promotion

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.proFullDis.ProFullDisItemList

/** 满减活动的商品行：名称、条码、删除 */
class ProFullDIsCreateItemAdapter : DocAdapter<ProFullDisItemList>(R.layout.documents_adapter_pro_full_dis_item, R.id.del_btn) {
    override fun convert(view: View, item: ProFullDisItemList, position: Int) {
        view.findViewById<TextView>(R.id.name_tv).text = listOfNotNull(item.name, item.item_barcode).joinToString("  ")
    }
}
