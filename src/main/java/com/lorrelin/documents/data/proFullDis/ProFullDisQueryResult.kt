/*
 * Activity list row holding items, levels and members. Its itemlist uses ProFullDisItemList, so
 * building a change body means copying each data_id into ProFullDisItemAddList rows.
 */
package com.lorrelin.documents.data.proFullDis

import java.io.Serializable

/** 满减活动（列表行）；appr_flag 99 已审核 */
class ProFullDisQueryResult : Serializable {
    var spec_id = 0
    var spec_name = ""
    var data_type = 0
    var start_date: String? = null
    var end_date: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var more_type = 0
    var redu_type = 0
    var week_str: String = ""
    var can_integral: String? = null
    var vip_flag = 0
    var appr_flag = 0
    var itemlist: MutableList<ProFullDisItemList> = mutableListOf()
    var levellist: MutableList<ProFullDisLevelList> = mutableListOf()
    var viplist: List<ProFullDisVipList> = listOf()
}
