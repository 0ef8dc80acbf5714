/*
 * Groups a kitchen print scheme id, its scheme records and the printer control that prints it.
 */
package com.lorrelin.hardware.util

import com.lorrelin.printlibrary.printConnector.IPrinterControl
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_master
import com.lorrelin.sqllibrary.data.local.cy_print_scheme

/** 厨打方案及其打印机 */
class CyPrintInterface {
    var projId: Int = 0
    var cyScheme: cy_print_scheme? = null
    var cySchemeMaster: bi_cookprn_master? = null
    var cyIPrinterControl: IPrinterControl? = null
}
