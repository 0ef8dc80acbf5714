/*
 * Serializable row types for the time-period promotion: time slots with one price each, items,
 * branches and members. Slot times are strings, and the slot price is a Double that defaults to
 * 0.0.
 */
package com.lorrelin.documents.data.proTimePeriod

import java.io.Serializable

/** 时段促销的一个时段：开始、结束时间，时段价，名称 */
class ProTimePerTimeList(var start_time: String = "", var end_time: String = "", var disc_value: Double = 0.0,
                         var period_name: String = "") : Serializable

/** 时段促销的商品（或类别、品牌） */
class ProTimePerItemList : Serializable {
    var data_id = 0
    var name: String? = null
    var item_barcode: String? = null
    var unit_name: String? = null
}

/** 活动门店 */
class ProTimePerBranchList : Serializable {
    var branch_jg = ""
}

/** 活动会员 */
class ProTimePerVipList : Serializable {
    var crowd_type = 0
    var crowd_value = 0
}
