/*
 * Closes the recharge-detail dialog by invoking closeDialog and nothing else.
 */
package com.lorrelin.vip.ui.viprecharge

internal suspend fun getRechargeDetailClose(closeDialog: () -> Unit) {
    closeDialog()
}
