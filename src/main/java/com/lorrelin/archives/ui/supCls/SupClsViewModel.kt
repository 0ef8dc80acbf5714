/*
 * Keeps the category list as LiveData and sends every request through `send`. `send` wraps the
 * call in the loading dialog, toasts the result note on failure, and reruns `query` after any
 * success whose data is not a List.
 */
package com.lorrelin.archives.ui.supCls

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddSupCls
import com.lorrelin.archives.data.QuerySupCls
import com.lorrelin.archives.data.SupClsDetails
import com.lorrelin.archives.data.UpdateSupCls
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult

/** 供应商类别：列表、新增、修改、删除，每次成功后重新查询 */
class SupClsViewModel : BaseViewModel() {
    val list = MutableLiveData<List<SupClsDetails>>()

    /**
     * An empty filter is sent, and the list changes only when result is 0.
     */
    fun query(): Unit = send { HttpUtil.supClsDetailsAsync(QuerySupCls(""))?.also { if (it.result == 0) list.value = it.data } }

    fun add(name: String) = send { HttpUtil.addSupClsAsync(AddSupCls(name)) }

    fun update(cls: SupClsDetails, name: String) =
        send { HttpUtil.updateSupClsAsync(UpdateSupCls(cls.supcls_id, name, cls.update_time)) }

    fun delete(cls: SupClsDetails) = send { HttpUtil.deleteSupClsAsync(cls.supcls_id) }

    private fun send(call: suspend () -> BaseResult<*>?): Unit = launchOnUITryCatch({
        loadingShow?.invoke("加载中...")
        val res = call()
        loadingHide?.invoke()
        // A null response shows the text "null"; query results carry a List and end here without
        // re-querying.
        if (res == null || res.result != 0) errToast?.invoke(res?.resultNote.toString())
        else if (res.data !is List<*>) query()
    })
}
