/*
 * Callbacks for a label printer's init code, printed data, parameter result and errors.
 */
package com.lorrelin.barcodescale.contact

import com.lorrelin.barcodescale.entity.PrintData

interface PrintListener {
    fun onInit(errCode: Int)
    fun onPrint(list: List<PrintData>?)
    fun onParam(b: Boolean)
    fun onError(s: String)
}
