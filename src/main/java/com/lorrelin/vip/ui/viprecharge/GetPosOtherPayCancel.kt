/*
 * Dismisses the other-pay dialog by calling cancelDialog and does nothing else.
 */
package com.lorrelin.vip.ui.viprecharge

internal suspend fun getPosOtherPayCancel(cancelDialog: () -> Unit) {
    cancelDialog()
}
