/*
 * Create body for a time-limited special price; ProTimeLimitUpBean adds spec_id. Unlike the
 * full-discount and period bodies, it has no softid.
 */
package com.lorrelin.documents.data.proTimeLimit

/** 新增限时特价：日期、时段、周期、范围、商品、门店、会员 */
open class ProTimeLimitAddBean {
    var spec_name = ""
    var start_date = ""
    var end_date = ""
    var start_time = ""
    var end_time = ""
    var cyc_flag = 0
    var week_str = ""
    var online_flag = ""
    var pos_flag = ""
    var can_integral = ""
    var integral_flag = ""
    var spare_flag = ""
    var gift_flag = ""
    var mail_flag = ""
    var give_flag = ""
    var reset_flag = ""
    var reset_time = 0
    var branch_flag = ""
    var data_type = 0
    var act_pic = 0
    var act_memo = ""
    var oper_id: String? = null
    var oper_branch: String? = null
    var specchild_id = 0
    var vip_flag = 0
    /**
     * The three lists start null, unlike the empty lists in the other promotion bodies, so code
     * that adds rows must create them first.
     */
    var branchlist: MutableList<ProTimeLimitBranchList>? = null
    var itemlist: MutableList<ProTimeLimitItemList>? = null
    var viplist: MutableList<ProTimeLimitVipList>? = null
}
