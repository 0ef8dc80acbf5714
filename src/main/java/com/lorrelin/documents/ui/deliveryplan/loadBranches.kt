/*
 * Appends each locally stored branch of type TYPE_STORE to the caller's list as an AddBranch of
 * number and name.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddBranch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun loadBranches(list : MutableList<AddBranch>){
    // Existing list entries are kept, so repeated calls add duplicates.
    DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE).forEach {
        list.add(AddBranch(it.branch_no, it.branch_name))
    }
}
