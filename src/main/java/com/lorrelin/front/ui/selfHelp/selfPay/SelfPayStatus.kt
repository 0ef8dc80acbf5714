package com.lorrelin.front.ui.selfHelp.selfPay

/**
 * 自助付款状态：成功、失败、超时
 */
enum class SelfPayStatus { SUCCESS, FAILURE, TIMEOUT }
