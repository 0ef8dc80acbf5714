// Stand-in for the Rongta (容大) PLU SDK (RLS1000 barcode scale): connects over TCP to the scale's address
// and sends each PLU record as a text line (the scale stand-in is stubs/scale/BarcodeScaleStandIn.kt).
package com.rt.plu.utils

import com.rt.plu.bean.PluInfoBean
import java.io.Writer
import java.net.InetSocketAddress
import java.net.Socket

class PluManage {
    private var writer: Writer? = null

    fun connect(ip: String, port: Int): Boolean = try {
        val s = Socket().apply { connect(InetSocketAddress(ip, port), 3000) }
        writer = s.getOutputStream().bufferedWriter(Charsets.UTF_8)
        true
    } catch (e: Exception) {
        false
    }

    fun writePluInfo(list: List<PluInfoBean>) {
        val w = writer ?: throw IllegalStateException("条码秤未连接")
        list.forEach {
            w.write("PLU ${it.pluLlfcode} ${it.pluItemNum} ${it.pluName} ${it.pluUnitPrice} ${it.pluWeightUnit} ${it.pluShelfDays} ${it.pluBarcodeType} ${it.pluDepartment}\n")
        }
        w.flush()
    }
}
