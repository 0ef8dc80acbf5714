/*
 * Serializable bundle row that reuses ProPackItemList for its items. spec_status is a separate
 * code from appr_flag.
 */
package com.lorrelin.documents.data.proPack

import java.io.Serializable

/** 商品套餐（列表行）；appr_flag 99 已审核 */
class ProPackQueryResult : Serializable {
    var spec_id = 0
    var spec_name = ""
    var item_barcode = ""
    var pos_prc = 0.0
    var vip_prc = 0.0
    var start_date: String? = null
    var end_date: String? = null
    var appr_flag = 0
    var spec_status = 0
    var itemlist: MutableList<ProPackItemList> = mutableListOf()
}
