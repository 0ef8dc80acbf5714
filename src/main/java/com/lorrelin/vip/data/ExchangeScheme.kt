/*
 * Holds one exchange scheme as a record that cannot be changed except for act_status, with branch,
 * item and VIP lists nested inside. Implementing Serializable lets Java object serialization write
 * it.
 */
package com.lorrelin.vip.data

import java.io.Serializable

/**
 * As a data class, its equals, hashCode and copy cover all twenty-one constructor properties, and
 * it compares the nested lists element by element.
 */
data class ExchangeScheme(val act_id: Int,
                          val act_memo: String,
                          val act_name: String,
                          val act_pic: Int,
                          var act_status: Int,
                          val branch_flag: String,
                          val branchlist: List<SchemeBranchlist>,
                          val create_branch: String,
                          val create_man: String,
                          val create_time: Long,
                          val crowd_flag: String,
                          val end_date: Long,
                          val itemlist: List<SchemeItemlist>,
                          val modify_branch: String,
                          val modify_man: String,
                          val modify_time: Long,
                          val pic_url: String,
                          val softid: Int,
                          val start_date: Long,
                          val viplist: List<SchemeViplist>,
                          val appr_flag: Int) :Serializable {
}
