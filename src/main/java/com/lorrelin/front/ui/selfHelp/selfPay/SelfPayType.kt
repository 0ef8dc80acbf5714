package com.lorrelin.front.ui.selfHelp.selfPay

/**
 * 自助收银付款方式
 */
enum class SelfPayType { AliPay, WeChatPay, BrushFacePay, QuickPassPay, VipPay }
