/*
 * Runs a fuzzy store search. It shows the loading dialog, queries branch info on the IO dispatcher
 * with the name, number, status and type filters plus TYPE_STORE, and stores the converted rows in
 * the view model's store list.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 模糊查询
 */
class FuzzyQueryLoader(
    private val loadingDialog: () -> Unit,
    private val model: StoreViewModel,
    private val storeName: String,
    private val storeNumber: String,
    private val status: Int,
    private val storeType: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        loadingDialog()
        val list = withContext(Dispatchers.IO) {
            DaoUtils.getmBiTBranchInfoManager().fuzzyQuery(storeName, storeNumber, status, storeType, null, BiTBranchInfoManager.TYPE_STORE)
        }
        // Runs only after the query returns, and a thrown query error skips it and propagates.
        model.storeList.value = model.dataAssignment(list)
    }
}
