/*
 * Serializable list row. timelist is mutable, while itemlist and viplist are read-only lists; all
 * three are non-null and empty by default.
 */
package com.lorrelin.documents.data.proTimePeriod

import java.io.Serializable

/** 时段促销活动（列表行）；appr_flag 99 已审核 */
class ProTimePeriodResult : Serializable {
    var spec_id = 0
    var spec_name = ""
    var data_type = 0
    var start_date: String? = null
    var end_date: String? = null
    var week_str: String = ""
    var can_integral: String? = null
    var vip_flag = 0
    var appr_flag = 0
    var itemlist: List<ProTimePerItemList> = listOf()
    var timelist: MutableList<ProTimePerTimeList> = mutableListOf()
    var viplist: List<ProTimePerVipList> = listOf()
}
