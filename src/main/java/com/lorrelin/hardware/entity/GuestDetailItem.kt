package com.lorrelin.hardware.entity

/** 副屏显示项：名称、显示秒数 */
class GuestDetailItem(var name: String?, var showTime: Int)
