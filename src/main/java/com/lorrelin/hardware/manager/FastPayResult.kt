/*
 * Receives FastPayManager outcomes: a pos_pay on success, error text, or a pos_pay plus channel
 * for manual confirmation.
 */
package com.lorrelin.hardware.manager

import com.lorrelin.sqllibrary.data.pos.up.pos_pay

/** 快速支付结果：成功、失败、人工确认 */
interface FastPayResult {
    fun onFastPaySuccess(pay: pos_pay)

    fun onFastPayFailure(error: String)

    fun onFastPayPeopleConfirm(pay: pos_pay, payType: Int)
}
