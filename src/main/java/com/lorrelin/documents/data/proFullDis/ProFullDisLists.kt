/*
 * Serializable row types for the discount activity: item rows with names, id-only item rows,
 * threshold levels, member crowd rows and branch rows.
 */
package com.lorrelin.documents.data.proFullDis

import java.io.Serializable

/** 满减活动的商品（或类别、品牌） */
class ProFullDisItemList : Serializable {
    var data_id = 0
    var name: String? = null
    var item_barcode: String? = null
    var unit_name: String? = null
}

/** 满减新增、修改时送的商品ID */
class ProFullDisItemAddList : Serializable {
    /**
     * Only data_id is carried here, while ProFullDisItemList also holds name, barcode and unit.
     */
    var data_id = 0
}

/** 满减活动级别：满 pass_value，优惠 disc_value */
class ProFullDisLevelList(var pass_value: Double = 0.0, var disc_value: Double = 0.0, var level_name: String = "") : Serializable

/** 活动会员 */
class ProFullDisVipList : Serializable {
    var crowd_type = 0
    var crowd_value = 0
}

/** 活动门店 */
class ProFullDisBranchList : Serializable {
    var branch_jg = ""
}
