/*
 * View model for a role-and-permission screen: it loads the role list from the server, tracks one
 * selected role, and runs add, update, delete and grant-save requests against it. Every action
 * returns at once when checkNet is true; otherwise it runs inside launchOnUITryCatch, showing a
 * loading message, toasting any error and hiding the loading in the final block. Add, update and
 * delete reload the list on success, and the reload selects position 0 again. Each role's grant
 * string is cached on its list item and filled from the server, then the local grant table, then a
 * RoleUtil default.
 */
package com.lorrelin.archives.ui.roleGrant

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddRole
import com.lorrelin.archives.data.DeleteRole
import com.lorrelin.archives.data.GetGrantsBean
import com.lorrelin.archives.data.QueryRoleList
import com.lorrelin.archives.data.QueryRoleListResult
import com.lorrelin.archives.data.SaveGrantsBean
import com.lorrelin.archives.data.UpdateRole
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RoleUtil
import com.lorrelin.sqllibrary.util.DaoUtils

class RoleGrantViewModel : BaseViewModel() {

    /**
     * List items are mutated in place (check, grant) and the same list is reassigned so observers
     * see the change.
     */
    private val mRoleList: MutableLiveData<List<QueryRoleListResult>> by lazy { MutableLiveData<List<QueryRoleListResult>>() }
    val roleList get() = mRoleList

    /**
     * Selected role; set to null when the loaded list is empty.
     */
    private val mRole: MutableLiveData<QueryRoleListResult> by lazy { MutableLiveData<QueryRoleListResult>() }
    val role get() = mRole

    fun initRoleList(checkNet: Boolean) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载角色列表中")
            val data = HttpUtil.getRoleListAsync(QueryRoleList(-1))
            // A result of 0 counts as success; anything else, or a null response, takes the error
            // branch.
            if (data != null && data.result == 0) {
                mRoleList.value = data.data
                if (CheckUtil.isEmpty(data.data)) {
                    mRole.value = null
                } else {
                    // Selects the first role, which starts its own launch to load that role's
                    // grants.
                    setOnRoleListItemClick(checkNet = checkNet, 0)
                }
            } else {
                // With a null response the toast text ends in "null".
                errToast?.invoke("接口返回：" + data?.resultNote)
            }
        }, {
            errToast?.invoke("" + it.message)
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Position must index into the current list; an empty list or an out-of-range position throws,
     * which the error block turns into a toast.
     */
    fun setOnRoleListItemClick(checkNet: Boolean, position: Int) {
        if (checkNet) return
        launchOnUITryCatch({
            // Clears every check flag first so only the chosen role ends up checked.
            val data = mRoleList.value ?: emptyList()
            for (value in data) {
                value.check = false
            }
            val role = data[position]
            // Grants already loaded for this role: just select it
            if (!CheckUtil.isEmpty(role.grant)) {
                role.check = true
                mRole.value = role
                mRoleList.value = data
                return@launchOnUITryCatch
            }
            loadingShow?.invoke("获取权限中")
            val getData = HttpUtil.getGrantsAsync(GetGrantsBean(role.role_id))
            // Fallback order: a failed or non-zero response reads the local table, an empty data
            // list also reads it, and otherwise the first entry's grant_str is used.
            when {
                getData == null || getData.result != 0 -> {
                    val sysGrant =
                        DaoUtils.getSysGrantAndroidManager().queryByRoleId(role.role_id)
                    role.grant = sysGrant?.grant_str
                }
                CheckUtil.isEmpty(getData.data) -> {
                    val sysGrant =
                        DaoUtils.getSysGrantAndroidManager().queryByRoleId(role.role_id)
                    role.grant = sysGrant?.grant_str
                }
                else -> {
                    role.grant = getData.data?.get(0)?.grant_str
                }
            }
            // When neither the server nor the local table gives a grant string, the RoleUtil
            // default is stored instead.
            if (CheckUtil.isEmpty(role.grant)) {
                role.grant = RoleUtil.getOpenAllRoleData()
            }
            role.check = true
            mRole.value = role
            mRoleList.value = data
        }, {
            errToast?.invoke("" + it.message)
            it.printStackTrace()
        }, {
            loadingHide?.invoke()
        })
    }

    fun addRole(checkNet: Boolean, data: AddRole) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("新增角色中")
            val result = HttpUtil.addRoleAsync(data)
            if (result != null && result.result == 0) {
                initRoleList(checkNet)
            } else {
                errToast?.invoke("" + result?.resultNote)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke("" + it.message)
        }, {
            loadingHide?.invoke()
        })
    }

    fun updateRole(checkNet: Boolean, role: AddRole) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("修改角色中")
            // With no selected role the let yields null, no request is sent and the error toast
            // shows "null"; a null update_time is sent as the text "null".
            val data = mRole.value?.let { current ->
                HttpUtil.updateRoleAsync(
                    UpdateRole(
                        role_id = current.role_id,
                        role_name = role.role_name,
                        default_is_cashier = role.cashier_flag,
                        default_is_buyer = role.buyer_flag,
                        default_is_saleman = role.saleman_flag,
                        default_is_dw = role.dw_flag,
                        default_is_ht = role.ht_flag,
                        update_time = mRole.value?.update_time.toString()
                    )
                )
            }
            if (data != null && data.result == 0) {
                initRoleList(checkNet)
            } else {
                errToast?.invoke("" + data?.resultNote)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke("" + it.message)
        }, {
            loadingHide?.invoke()
        })
    }

    fun deleteRole(checkNet: Boolean) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("删除角色中")
            // Deletes the selected role by id; with no selection no request is made and the error
            // branch runs.
            val data = mRole.value?.let { current ->
                HttpUtil.deleteRoleAsync(DeleteRole(current.role_id))
            }
            if (data != null && data.result == 0) {
                initRoleList(checkNet)
            } else {
                errToast?.invoke("" + data?.resultNote)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke("" + it.message)
        }, {
            loadingHide?.invoke()
        })
    }

    fun saveGrants(checkNet: Boolean, saveStr: String) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("保存中")
            val data = mRole.value?.let { current ->
                HttpUtil.saveGrantsAsync(
                    SaveGrantsBean(
                        role_id = current.role_id,
                        grant_str = saveStr
                    )
                )
            }
            if (data != null && data.result == 0) {
                // The server's data field is shown as the success message.
                MyToast.showInfo(data.data)
                // Updating the cached grant keeps a later click on this role from refetching; the
                // local table is updated too, so its fallback matches the saved value.
                mRole.value?.grant = saveStr
                mRole.value?.role_id?.let { id ->
                    DaoUtils.getSysGrantAndroidManager().updeGrant(id, saveStr)
                }
            } else {
                errToast?.invoke("" + data?.resultNote)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke("" + it.message)
        }, {
            loadingHide?.invoke()
        })
    }

}
