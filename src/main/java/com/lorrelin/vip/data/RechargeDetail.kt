/*
 * Holds one recharge offer's settings as immutable values, including lists of bi_branch, Fulllist,
 * Viplabelist and Viptypelist items; every date field is kept as a Long.
 */
package com.lorrelin.vip.data

import com.lorrelin.sqllibrary.data.bi.bi_branch

/**
 * Only full_way and full_amt are nullable and default to null, so a construction call may omit
 * them.
 */
data class RechargeDetail(
    val branch_flag: String,
    val branchlist: List<bi_branch>,
    val cktk_id: Int,
    val create_branch: String,
    val create_date: Long,
    val end_date: Long,
    val full_agree: String,
    val full_id: Int,
    val full_status: Int,
    val full_type: Int,
    val fullact_name: String,
    val fulllist: List<Fulllist>,
    val give_type: Int,
    val label_flag: String,
    val last_date: Long,
    val maxdisp_nums: Int,
    val oper_id: String,
    val softid: Int,
    val spare_type: Int,
    val start_date: Long,
    val valid_flag: String,
    val viplabelist: List<Viplabelist>,
    val viptype_flag: String,
    val viptypelist: List<Viptypelist>,
    val week_flag: String,
    val week_str: String,
    val full_way: Int? = null, // 1 充值赠送 2 满额赠送（充值页的提示用）
    val full_amt: Double? = null
)
