package com.lorrelin.barcodescale.factory

import com.lorrelin.barcodescale.PrinterType
import com.lorrelin.barcodescale.contact.BarcodePrinter

class BarcodePrinterFactory {
    companion object {
        // 驱动类在 printerimpl 中；未编入的驱动返回 null
        fun getBarcodePrinter(type: PrinterType): BarcodePrinter? {
            val name = when (type) {
                PrinterType.HANYIN_HT100 -> "HANYINHT100"
                PrinterType.HANYIN_LPQ80 -> "HANYINLPQ80"
                PrinterType.JIABO_3120 -> "JiaBo3120"
                PrinterType.JIABO_3120_1 -> "JiaBo3120_1"
                PrinterType.POSTEK_C168 -> "PostC168"
                PrinterType.SUNMI -> "SunMi"
                PrinterType.TSC_244PRO -> "TSC244Pro"
            }
            return try {
                Class.forName("com.lorrelin.barcodescale.printerimpl.$name").newInstance() as BarcodePrinter
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }
}
