/*
 * Holds the input for adding a recharge plan: an optional start and end date, flags, type codes,
 * and lists of Fulllist, Viptypelist and StoreBean entries.
 */
package com.lorrelin.vip.data

import com.lorrelin.sqllibrary.util.Parameters

/**
 * oper_id and oper_branch default to the Parameters values at construction, while full_id and
 * last_date stay null until set.
 */
data class AddRechargePlan(
    val fullact_name: String,
    val start_date: Long? = null,
    val end_date: Long? = null,
    val branch_flag:String,
    val week_flag:String,
    val week_str:String,
    val spare_type:Int,
    val full_type:Int,
    val viptype_flag:String,
    val give_type:Int,
    var valid_flag:String,
    val fulllist: List<Fulllist>,
    val viptypelist: List<Viptypelist>,
    val branchlist: List<StoreBean>,
    val oper_id:String=Parameters.OperId,
    val oper_branch:String= Parameters.BranchNo,
    var full_id:Int? =null,
    var last_date:Long? =null
)
