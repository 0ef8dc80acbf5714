/*
 * Drives a serial LED customer display by writing escape sequences to a device file. Each public
 * call builds one command and sends it through send, which opens the port, writes and closes.
 * Failures go to the optional error listener.
 */
package com.lorrelin.hardware.util

import android.content.Context
import com.lorrelin.corelibrary.util.SPUtil
import java.io.FileOutputStream

/** 串口数码管（宝盈）：ESC s 选择显示项，ESC Q A 显示数字 */
class LedCustomerDisplay(private val context: Context) {

    fun interface ErrorListener {
        fun onError(error: String)
    }

    private var errorListener: ErrorListener? = null

    fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    fun displayPrice(amount: String) = show('1', amount)

    fun displayTotal(amount: String) = show('2', amount)

    fun displayChange(amount: String) = show('4', amount)

    /**
     * Sends the single byte 0x0C.
     */
    fun clear() = send(byteArrayOf(0x0C))

    private fun show(type: Char, amount: String) {
        // For example, displayTotal("12.50") writes ESC 's' '2', then ESC 'Q' 'A', then the bytes
        // of "12.50", then CR.
        send(byteArrayOf(0x1B, 's'.code.toByte(), type.code.toByte()) + byteArrayOf(0x1B, 'Q'.code.toByte(), 'A'.code.toByte()) + amount.toByteArray() + byteArrayOf(0x0D))
    }

    private fun send(bytes: ByteArray) {
        try {
            // The port comes from the saved setting, then the pos.led.port system property, then
            // /dev/ttyS3; use closes it after each write.
            FileOutputStream(SPUtil.getInstance().getString("digital_serial_port", System.getProperty("pos.led.port", "/dev/ttyS3"))).use { it.write(bytes) }
        } catch (e: Exception) {
            // Without a listener the error is dropped.
            errorListener?.onError(e.message ?: "数码管打开失败")
        }
    }
}
