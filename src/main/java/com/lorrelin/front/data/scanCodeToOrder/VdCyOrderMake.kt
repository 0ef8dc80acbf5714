package com.lorrelin.front.data.scanCodeToOrder

/**
 *  销售单中的做法信息, 以销售单号(make_flow)关联到销售单.
 */
data class VdCyOrderMake(

    /** 菜品流水号 */
    val item_id: Int? = null,
    /** 销售单流水号 */
    val make_flow: Int? = null,
    /** 做法流水号 */
    val make_id: Int? = null,
    /** 做法分类流水号 */
    val maketype_id: Int? = null,
    /** 做法加价类型 */
    val add_type:Int? = null,
    /** 加減作法金額 */
    val add_value: Double? = null,
    /** 作法名称 */
    val make_name: String? = null,
    /** 做法分类名称 */
    val maketype_name: String? = null

)
