package com.lorrelin.vip.data

/**
 * act_id and modify_time default to null and stay mutable, so a scheme can be built without them.
 */
data class AddExchangeScheme(
    val act_name: String,//方案名称
    val act_memo: String,//方案说明
    val branch_flag: String,//注册门店范围标记
    val branchlist: List<SchemeBranchlist>,//注册门店列表
    val crowd_flag: String,//app会员群体
    val start_date: Long,//开始时间
    val end_date: Long,//结束时间
    val itemlist: List<SchemeItemlist>,//物品列表
    val oper_branch: String,//	发起方案的门店
    val oper_id: String,//发起方案的人
    val viplist: List<SchemeViplist>,//客户列表
    var act_id: Int? = null,//	兑换方案id
    var modify_time: Long? = null,//上次编辑时间
)
