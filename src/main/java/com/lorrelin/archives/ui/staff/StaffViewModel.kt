/*
 * Keeps the staff and role lists as LiveData and routes every server call through `send`. `send`
 * shows the loading dialog, waits for the call and hides the dialog. It then toasts the result
 * note on failure or, when the result data is not a List, reruns `query`, so add, update and
 * delete refresh the list.
 */
package com.lorrelin.archives.ui.staff

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddStaff
import com.lorrelin.archives.data.DeleteStaff
import com.lorrelin.archives.data.QueryRoleList
import com.lorrelin.archives.data.QueryRoleListResult
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult

/** 员工：列表、新增、修改、删除，每次成功后重新查询 */
class StaffViewModel : BaseViewModel() {
    val list = MutableLiveData<List<AddStaff>>()

    val roles = MutableLiveData<List<QueryRoleListResult>>()

    /**
     * The list changes only when result is 0; a failed query leaves the old list in place while
     * `send` reports the note.
     */
    fun query(): Unit = send { HttpUtil.staffListAsync()?.also { if (it.result == 0) list.value = it.data } }

    /** 全部角色（role_id -1） */
    fun queryRoles(): Unit = send { HttpUtil.getRoleListAsync(QueryRoleList(-1))?.also { if (it.result == 0) roles.value = it.data } }

    fun add(staff: AddStaff) = send { HttpUtil.addStaffAsync(staff) }

    fun update(staff: AddStaff) = send { HttpUtil.updateStaffAsync(staff) }

    /**
     * The delete request is keyed by oper_no as text plus the phone number.
     */
    fun delete(staff: AddStaff) = send { HttpUtil.deleteStaffAsync(DeleteStaff(staff.oper_no.toString(), staff.phone)) }

    private fun send(call: suspend () -> BaseResult<*>?): Unit = launchOnUITryCatch({
        loadingShow?.invoke("加载中...")
        val res = call()
        loadingHide?.invoke()
        // A null response gives the toast text "null", because toString on a null reference
        // returns that word. Query results carry a List and stop here; any other successful result
        // triggers a fresh query.
        if (res == null || res.result != 0) errToast?.invoke(res?.resultNote.toString())
        else if (res.data !is List<*>) query()
    })
}
