/*
 * Maps a PrinterType to a new instance of its BarcodePrinter driver class. The when has no else
 * branch, so it must name every PrinterType value, and adding a value without a branch stops
 * compilation. Each branch calls a constructor, so every call returns a fresh object and callers
 * keep the instance they configure.
 */
package com.lorrelin.barcodescale.factory

import com.lorrelin.barcodescale.PrinterType
import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.printerimpl.HANYINHT100
import com.lorrelin.barcodescale.printerimpl.HANYINLPQ80
import com.lorrelin.barcodescale.printerimpl.JiaBo3120
import com.lorrelin.barcodescale.printerimpl.JiaBo3120_1
import com.lorrelin.barcodescale.printerimpl.PostC168
import com.lorrelin.barcodescale.printerimpl.SunMi
import com.lorrelin.barcodescale.printerimpl.TSC244Pro

class BarcodePrinterFactory {
    companion object {
        fun getBarcodePrinter(type: PrinterType): BarcodePrinter? = when (type) {
            PrinterType.HANYIN_HT100 -> HANYINHT100()
            PrinterType.HANYIN_LPQ80 -> HANYINLPQ80()
            PrinterType.JIABO_3120 -> JiaBo3120()
            PrinterType.JIABO_3120_1 -> JiaBo3120_1()
            PrinterType.POSTEK_C168 -> PostC168()
            PrinterType.SUNMI -> SunMi()
            PrinterType.TSC_244PRO -> TSC244Pro()
        }
    }
}
