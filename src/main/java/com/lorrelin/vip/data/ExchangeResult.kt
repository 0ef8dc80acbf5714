/*
 * Groups one record's scalar fields with three nested lists (BranchlistLimit, Itemlist,
 * ViplistLimit) in a read-only data class, so the generated equals and copy cover all twenty
 * properties.
 */
package com.lorrelin.vip.data

/**
 * No property is nullable or has a default, so every argument must be supplied when constructing.
 */
data class ExchangeResult(
        val act_id: Int, val act_memo: String, val act_name: String, val act_pic: Int, val act_status: Int,
        val branch_flag: String, val branchlist: List<BranchlistLimit>, val create_branch: String, val create_man: String,
        val create_time: Long, val crowd_flag: String, val end_date: Long, val itemlist: List<Itemlist>, val modify_branch: String,
        val modify_man: String, val modify_time: Long, val pic_url: String, val softid: Int, val start_date: Long, val viplist: List<ViplistLimit>
)
