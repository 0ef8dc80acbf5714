/*
 * Adds a StoreDelivery with number and name to the caller's list for each local branch store whose
 * status is 1.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.StoreDelivery
import com.lorrelin.sqllibrary.util.DaoUtils

fun fillDeliveryList(list: MutableList<StoreDelivery>) {
    val stores = DaoUtils.getmBiTBranchInfoManager().psStore
    stores.forEach {
        //0停用 1启用
        if (it.branch_status==1) {
            val storeDelivery = StoreDelivery()
            storeDelivery.branch_no = it.branch_no
            storeDelivery.branch_name = it.branch_name
            // Entries are appended to what the list already holds, so each repeat call adds
            // duplicates.
            list.add(storeDelivery)
        }
    }
}
