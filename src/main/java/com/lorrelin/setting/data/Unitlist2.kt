/*
 * Holds a unit's name, factor and six prices; unit_id defaults to null and isAdd to false.
 */
package com.lorrelin.setting.data

data class Unitlist2(
    var unit_name:String,
    var unit_factor:Double,
    var in_prc:Double,
    var pos_prc:Double,
    var vip_prc:Double,
    var ps_prc:Double,
    var oto_prc:Double,
    val unit_id:Int? = null,//编号


    @Transient var isAdd:Boolean = false//不参与序列化


)
