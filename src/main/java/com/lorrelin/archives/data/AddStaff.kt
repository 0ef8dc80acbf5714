/*
 * Staff record; name, role and contact fields are required, oper_no and oper_pw default null.
 */
package com.lorrelin.archives.data

data class AddStaff(
    /** 工号*/
    val oper_no: String? = null,
    val oper_name: String,
    val role_id: Int,
    val phone: String,
    val status: String,
    val email: String,
    val oper_addr: String,
    val branch_default: String,
    val oper_pw: String? = null,
    var update_time: Long? = null,
    /** 进货价*/
    var inprice_flag:String?=null,
    /** 批发价*/
    var sup_flag:String?=null,
    /** 成本价*/
    var cost_flag:String?=null
)
