/*
 * Picks the barcode-scale driver for a ScalesType; RONGDA_RLS gets a new RongDaRLS on every call.
 */
package com.lorrelin.barcodescale.factory

import com.lorrelin.barcodescale.ScalesType
import com.lorrelin.barcodescale.contact.Scales
import com.lorrelin.barcodescale.scalesimpl.RongDaRLS

/** 条码秤驱动：仅容大RLS有驱动，其余型号返回 null */
object ScalesFactory {
    fun getScales(type: ScalesType): Scales? = when (type) {
        ScalesType.RONGDA_RLS -> RongDaRLS()
        else -> null
    }
}
