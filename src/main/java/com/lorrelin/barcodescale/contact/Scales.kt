/*
 * Barcode-scale driver contract: init takes a StateListener, setIp the address and port, sendPlu
 * and sendHotKey send lists, plus unInit.
 */
package com.lorrelin.barcodescale.contact

import com.lorrelin.barcodescale.entity.HotKeyData
import com.lorrelin.barcodescale.entity.PluData

/** 条码秤 */
interface Scales {
    fun init(listener: StateListener)
    fun setIp(ip: String, port: Int)
    fun sendPlu(list: List<PluData>)
    fun sendHotKey(list: List<HotKeyData>)
    fun unInit()
}
