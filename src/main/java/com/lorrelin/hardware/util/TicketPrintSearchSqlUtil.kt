/*
 * Runs cash totals for the shift report, each with the shift number as its only bound argument.
 */
package com.lorrelin.hardware.util

import com.lorrelin.sqllibrary.base.DaoManager

/**
 * 交班单用到的现金统计
 */
object TicketPrintSearchSqlUtil {

    private fun query(sql: String, dealNo: String): Double {
        val db = DaoManager.getInstance().daoMaster.database
        // An empty result gives 0.0; counts are also returned as Double.
        db.rawQuery(sql, arrayOf(dealNo)).use { return if (it.moveToFirst()) it.getDouble(0) else 0.0 }
    }

    /** 销售的找零记录数（现金负数行） */
    fun getDutyCashPayCount(dealNo: String): Double = query(
        "select count(*) from pos_master a, pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ? and a.sale_type = '0' and p.pay_type = '0' and p.pay_amt < 0", dealNo)

    /** 退货的找零记录数（现金正数行） */
    fun getDutyReturnCashPayCount(dealNo: String): Double = query(
        "select count(*) from pos_master a, pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ? and a.sale_type = '1' and p.pay_type = '0' and p.pay_amt > 0", dealNo)

    /** 应交现金：当班金额 + 现金收支 */
    fun getCashAmount(dealNo: String): Double = query(
        "select ifnull((select deal_amt from sys_deal where deal_no = ?1), 0) + ifnull((select sum(p.pay_amt) from pos_master a, pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ?1 and p.pay_type = '0'), 0)", dealNo)
}
