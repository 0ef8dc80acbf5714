/*
 * Label printer models as plain constants with no fields or behaviour.
 */
package com.lorrelin.barcodescale

/** 标签打印机型号 */
enum class PrinterType {
    HANYIN_HT100, HANYIN_LPQ80, JIABO_3120, JIABO_3120_1, POSTEK_C168, SUNMI, TSC_244PRO
}
