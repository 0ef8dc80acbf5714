/*
 * Carries one record as a data class whose values are fixed after construction, except deal_no,
 * which is mutable and starts as null.
 */
package com.lorrelin.vip.data

import com.lorrelin.sqllibrary.util.Parameters

/**
 * Kotlin evaluates the defaults for jh_id, oper_id and branch_no from Parameters at each
 * construction, so instances built at different times can hold different values.
 */
data class ExchangeGoods(val act_id: Int, val act_key: Int, val branch_jg: String, val getnums: String, val vip_id: Int, val act_type: Int = 0, val online_flag: Int = 0, val jh_id: Int = Parameters.getJH_ID(), var deal_no: String? = null, val oper_id: String = Parameters.OperId, val branch_no: String = Parameters.getBranchWarehouse())
