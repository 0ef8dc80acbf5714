/*
 * Reads warehouses from the local branch table into `list`. update and stopOrStart each launch a
 * coroutine with a body, an error handler and a closing step, all same-package helpers. Each
 * passes `query` as the success callback, so the list is read again afterwards.
 */
package com.lorrelin.archives.ui.warehouse

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddWarehouse
import com.lorrelin.archives.data.StopStore
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils

/** 仓库管理：本地仓库列表；修改、停用、启用后存回本地并重新列出 */
class WarehouseViewModel : BaseViewModel() {
    val list = MutableLiveData<List<bi_branch>>()

    fun query() {
        // This is a synchronous read on the caller's thread and does not go through a coroutine.
        list.value = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_WAREHOUSE)
    }

    /**
     * The body gets the loading and error lambdas, while closeDialog goes only to the closing
     * step.
     */
    fun update(data: AddWarehouse, loadingDialog: () -> Unit, closeDialog: () -> Unit, error: (String) -> Unit) =
        launchOnUITryCatch({ updateWarehouse(loadingDialog, data, { query() }, error) },
            { updateWarehouseError(error, it) }, { updateWarehouseClose(closeDialog) })

    fun stopOrStart(data: StopStore, isStart: Boolean, loadingDialog: () -> Unit, closeDialog: () -> Unit, error: (String) -> Unit) =
        launchOnUITryCatch({ stopOrStartStore(loadingDialog, isStart, data, { query() }, error) },
            { stopOrStartStoreError(error, it) }, { stopOrStartStoreClose(closeDialog) })
}
