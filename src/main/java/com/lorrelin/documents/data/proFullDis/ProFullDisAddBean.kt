/*
 * Create body for a threshold discount. It holds dates, times, a weekday string, many flags, type
 * codes, and four lists for branches, items, levels and members. ProFullDisChangeBean adds spec_id
 * for updates.
 */
package com.lorrelin.documents.data.proFullDis

/** 新增满减活动：more_type 0满额减 1满件减 2满额折 3满件折，redu_type 0最高一档 1逐档累计 */
open class ProFullDisAddBean {
    var softid = 0
    var spec_name = ""
    var start_date = ""
    var end_date = ""
    /**
     * cyc_flag, dou_flag and vip_flag are Int, while the other *_flag fields are String, so each
     * must be set with its own type.
     */
    var cyc_flag = 0
    var start_time = ""
    var end_time = ""
    var week_str = ""
    var online_flag = ""
    var pos_flag = ""
    var can_integral = ""
    var integral_flag = ""
    var spare_flag = ""
    var gift_flag = ""
    var mail_flag = ""
    var zkprc_flag = ""
    var give_flag = ""
    var reset_flag = ""
    var reset_time = 0
    var branch_flag = ""
    var data_type = 0
    var more_type = 0
    var redu_type = 0
    var dou_flag = 0
    var every_flag = ""
    var seckill_flag = ""
    var ladder_flag = ""
    var interval_flag = ""
    var pack_flag = ""
    var act_pic = 0
    var act_memo = ""
    var oper_id: String? = null
    var oper_branch: String? = null
    var specchild_id = 0
    var vip_flag = 0
    /**
     * All four lists start empty and mutable, so rows can be added without null checks.
     */
    var branchlist: MutableList<ProFullDisBranchList> = mutableListOf()
    var itemlist: MutableList<ProFullDisItemAddList> = mutableListOf()
    var levellist: MutableList<ProFullDisLevelList> = mutableListOf()
    var viplist: MutableList<ProFullDisVipList> = mutableListOf()
}
