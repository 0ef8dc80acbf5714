package com.lorrelin.front.util

/**
 * 下拉框工具（报表页建好它再设日期下拉框）
 */
class SpinnerUtil
