package com.lorrelin.archives.ui.staff

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddStaff
import com.lorrelin.archives.data.DeleteStaff
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.sqllibrary.util.Parameters

/** 员工：列表、新增、修改、删除，每次成功后重新查询 */
class StaffViewModel : BaseViewModel() {
    val list = MutableLiveData<List<AddStaff>>()

    fun query(): Unit = send { HttpUtil.staffListAsync()?.also { if (it.result == 0) list.value = it.data } }

    fun add(name: String, phone: String) =
        send { HttpUtil.addStaffAsync(AddStaff(oper_name = name, role_id = 0, phone = phone, status = "1", email = "", oper_addr = "", branch_default = Parameters.BranchNo ?: "")) }

    fun update(staff: AddStaff, name: String, phone: String) =
        send { HttpUtil.updateStaffAsync(staff.copy(oper_name = name, phone = phone)) }

    fun delete(staff: AddStaff) = send { HttpUtil.deleteStaffAsync(DeleteStaff(staff.oper_no.toString(), staff.phone)) }

    private fun send(call: suspend () -> BaseResult<*>?): Unit = launchOnUITryCatch({
        loadingShow?.invoke("加载中...")
        val res = call()
        loadingHide?.invoke()
        if (res == null || res.result != 0) errToast?.invoke(res?.resultNote.toString())
        else if (res.data !is List<*>) query()
    })
}
