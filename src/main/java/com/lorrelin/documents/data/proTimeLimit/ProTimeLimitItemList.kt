/*
 * The same row type serves create bodies and list results. data_type is stored on each row as well
 * as on the activity, and the three limits are Int.
 */
package com.lorrelin.documents.data.proTimeLimit

import java.io.Serializable

/** 限时特价的商品（或类别、品牌）：优惠类型 0折扣 1固定价格 2减到n元、优惠值、限购 */
class ProTimeLimitItemList : Serializable {
    var data_id = 0
    var name: String? = null
    var item_barcode: String? = null
    var unit_name: String? = null
    var data_type = 0
    var disc_type = 0
    var disc_value = 0.0
    var ml_type = 0
    var tot_limit = 0
    var every_limit = 0
    var init_qty = 0
    var act_sort = 0
}
