/*
 * Factory function that builds a fresh DanJuUtil on every call.
 */
package com.lorrelin.documents.ui.inventory

import com.lorrelin.documents.util.DanJuUtil

object InventEntryAddDanJuUtilFactory : () -> DanJuUtil {
    override fun invoke(): DanJuUtil {
        return DanJuUtil()
    }
}
