/*
 * Passes the number and state unchanged to updateWarehouseState on the manager that DaoUtils
 * returns.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun updateWarehouseStateTask(number: String, state: Int) {
    DaoUtils.getmBiTBranchInfoManager().updateWarehouseState(number, state)
}
