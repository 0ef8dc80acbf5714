package com.lorrelin.setting.util

/** 下拉框工具（操作设置只创建它，不调用成员） */
class SpinnerUtil
