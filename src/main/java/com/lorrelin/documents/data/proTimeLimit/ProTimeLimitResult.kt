/*
 * Serializable list row. start_time and end_time default to empty strings and itemlist to an empty
 * list, while viplist may be null.
 */
package com.lorrelin.documents.data.proTimeLimit

import java.io.Serializable

/** 限时特价活动（列表行）；appr_flag 99 已审核，spec_status 1 已停用 */
class ProTimeLimitResult : Serializable {
    var spec_id = 0
    var spec_name = ""
    var data_type = 0
    var start_date: String? = null
    var end_date: String? = null
    var start_time = ""
    var end_time = ""
    var week_str: String? = null
    var can_integral: String? = null
    var vip_flag = 0
    var appr_flag = 0
    var spec_status = 0
    var itemlist: List<ProTimeLimitItemList> = listOf()
    var viplist: List<ProTimeLimitVipList>? = null
}
