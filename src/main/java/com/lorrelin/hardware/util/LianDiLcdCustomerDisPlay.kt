/*
 * Shows an amount on the device's digital display, opening it on first use and keeping it open
 * until lianDiExit.
 */
package com.lorrelin.hardware.util

import android.content.Context
import com.landicorp.android.eptapi.device.Digled

/** 联迪数码管 */
class LianDiLcdCustomerDisPlay(private val context: Context) {

    fun interface LianDiErrorListener {
        fun onError(error: String)
    }

    private var errorListener: LianDiErrorListener? = null
    private var digled: Digled? = null

    fun setLianDiErrorListener(listener: LianDiErrorListener) {
        errorListener = listener
    }

    fun displayLianDi(amount: Float) {
        try {
            // Opens the device once and reuses it for later calls.
            if (digled == null) digled = Digled().apply { open() }
            digled?.displayAmount(amount)
        } catch (e: Exception) {
            // An exception without a message is reported as an empty string.
            errorListener?.onError(e.message ?: "")
        }
    }

    fun lianDiExit() {
        digled?.close()
        // Cleared so the next display call opens the device again.
        digled = null
    }
}
