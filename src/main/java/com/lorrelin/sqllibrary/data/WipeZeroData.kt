package com.lorrelin.sqllibrary.data

/**
 * 抹零结果：抹零后金额、抹去的金额
 */
data class WipeZeroData(val lastPrc: Double, val wipeAmt: Double)
