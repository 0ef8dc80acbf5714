/*
 * Holds one recharge activity record with its branch and member-type lists; all fields are
 * read-only except full_status and last_date, which can be reassigned in place.
 */
package com.lorrelin.vip.data

import com.lorrelin.sqllibrary.data.bi.bi_branch

/**
 * Generated equals, hashCode and copy use all twenty-four constructor fields, including both
 * lists.
 */
data class Recharge(
    val branch_flag: String,//门店
    val cktk_id: Int,
    val create_branch: String,//创建门店
    val create_date: Long,
    val full_agree: String,
    val full_id: Int,
    var full_status: Int,
    val full_type: Int,
    val fullact_name: String,//活动名称
    val give_type: Int,//赠送类型
    val label_flag: String,//是否限制会员标签
    var last_date: Long,
    val maxdisp_nums: Int,//最多累计赠送数
    val oper_id: String,//操作人
    val softid: Int,
    val spare_type: Int,
    val valid_flag: String,
    val viptype_flag: String,//是否限制会员类型
    val week_flag: String,//周选择
    val week_str: String,//星期 拼接字符串
    val end_date: Long,
    val start_date: Long,
    val branchlist: List<bi_branch>,//门店列表
    val viptypelist: List<Viptypelist>//会员类型列表
)
