/*
 * Holds the member-privilege list for the screen and sends list, add, update and delete requests
 * through HttpUtil inside launchOnUITryCatch. Each request shows a loading message and treats
 * result code 0 as success, otherwise toasting the server note, then hides loading. A successful
 * update reloads the list into vipPrivilege for observers, while add and delete only report back
 * through their callbacks.
 */
package com.lorrelin.vip.ui.vipprivilege

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.data.AddVipPrivilege
import com.lorrelin.vip.data.DelVipPrivilege
import com.lorrelin.vip.data.GetVipPrivilege
import com.lorrelin.vip.data.GetVipPrivilegeListResult
import com.lorrelin.vip.http.HttpUtil

class VipPrivilegeViewModel : BaseViewModel() {

    /**
     * Created lazily on first access and exposed through vipPrivilege, so writers and observers
     * share one instance.
     */
    private val _vipPrivilege: MutableLiveData<MutableList<GetVipPrivilegeListResult>> by lazy { MutableLiveData() }
    val vipPrivilege: MutableLiveData<MutableList<GetVipPrivilegeListResult>>
        get() = _vipPrivilege

    /**
     * 会员特权列表
     */
    fun getVipPrivilegeList(checkNet: Boolean) {
        // A true checkNet ends the call before any loading message or request, and every method
        // here starts with this guard.
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载会员特权中")
            val getVipPrivilege =
                GetVipPrivilege(branchNo = Parameters.BranchNo)
            val result =
                HttpUtil.getVipPrivilegeListAsync(getVipPrivilege)
            // A null response falls to the else branch, since null never equals 0.
            if (result?.result == 0) {
                vipPrivilege.value = result.data
            } else {
                // With a null response or note, toString yields the text "null" as the toast.
                MyToast.showError(result?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }


    /**
     * 修改会员特权
     * @param data 会员特权数据
     */
    fun updateVipPrivilege(
        checkNet: Boolean,
        data: AddVipPrivilege,
        success: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("修改中")
            val result = HttpUtil.upVipPrivilegeAsync(data)
            if (result?.result == 0) {
                // Passes the same checkNet, which is false here, so the reload is not skipped.
                getVipPrivilegeList(checkNet)
                success.invoke()
            } else {
                MyToast.showError(result?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }

    /**
     * 删除会员特权
     * @param data 会员特权数据
     */
    fun deleteVipPrivilege(
        checkNet: Boolean,
        data: DelVipPrivilege,
        success: (fail: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("删除特权中")
            val result = HttpUtil.delVipPrivilegeAsync(data)
            if (result?.result == 0) {
                // The delete response's data string goes to the caller's callback.
                success.invoke(result.data)
            } else {
                MyToast.showError(result?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }


    /**
     * 添加会员特权
     * @param data 会员特权数据
     */
    fun addVipPrivilege(
        checkNet: Boolean,
        data: AddVipPrivilege,
        success: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("新增中")
            val result = HttpUtil.addVipPrivilegeAsync(data)
            if (result?.result == 0) {
                success.invoke()
            } else {
                MyToast.showError(result?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }

}
