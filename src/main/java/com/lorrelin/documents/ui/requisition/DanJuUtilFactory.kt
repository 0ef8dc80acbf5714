/*
 * Singleton function object that builds a new DanJuUtil on each invoke.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.documents.util.DanJuUtil

object DanJuUtilFactory : () -> DanJuUtil {
    override fun invoke(): DanJuUtil {
        return DanJuUtil()
    }
}
