/*
 * Writes one operation-log entry for each abnormal sale action. It turns bi_item or pos_detail
 * lines into "name xqty" text and adds the member number, or "无" when there is no member.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.util.LogSaveUtil

/** 异常操作：挂单、删除挂单、退货、整单删除、单行删除；code 为操作日志类型 */
enum class AbnormalEnum(val code: String, val title: String) {
    /**
     * The pending order and its deletion share one code; only the title tells them apart.
     */
    PendingOrder("09", "挂单"), PendingOrderDelete("09", "删除挂单"), ItemReturn("22", "退货"),
    AllDelete("13", "整单删除"), SingleDelete("06", "删除一行")
}

/** 异常操作记入操作日志：会员和每一行商品 */
object AbnormalManager {
    fun setDetailData(type: AbnormalEnum, items: List<bi_item>?, vip: vip_info?) =
        save(type, vip, items?.map { "${it.item_name} x${it.amount}" })

    fun setDetailData(type: AbnormalEnum, item: bi_item, vip: vip_info?) = setDetailData(type, listOf(item), vip)

    fun setDetailData(type: AbnormalEnum, vip: vip_info?, details: List<pos_detail>?) =
        save(type, vip, details?.map { "${it.item_name} x${it.sale_qty}" })

    private fun save(type: AbnormalEnum, vip: vip_info?, lines: List<String>?) {
        // Lines are joined with "，"; for example, AllDelete with no member and items A and B gives
        // "整单删除：会员 无；A x2，B x1" when amounts print as 2 and 1. A null list leaves the part after
        // "；" empty.
        LogSaveUtil.save(LogMessage(type.code, "${type.title}：会员 ${vip?.vip_no ?: "无"}；${lines?.joinToString("，") ?: ""}"))
    }
}
