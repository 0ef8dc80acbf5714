package com.lorrelin.front.data.self

import com.lorrelin.front.ui.selfHelp.selfPay.SelfPayStatus

/**
 * 自助付款结果：状态、提示
 */
data class SelfPayResult(val status: SelfPayStatus, val msg: String = "")
