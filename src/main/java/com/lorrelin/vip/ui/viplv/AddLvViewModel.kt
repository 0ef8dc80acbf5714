/*
 * ViewModel for adding or editing a VIP member category. It loads store branches from the local
 * database into LiveData, sends add or update requests over HTTP, fetches the branches linked to a
 * category, and fetches one category with its privileges. Every call runs inside
 * launchOnUITryCatch and reports back through the callbacks the caller passes in. getVipType also
 * stores the fetched category and its privilege list for later reads through vipType and
 * vipPrivilege. A server reply counts as success only when it is non-null and its result field is
 * 0.
 */
package com.lorrelin.vip.ui.viplv

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.vip.data.AddVipType
import com.lorrelin.vip.data.GetVipType
import com.lorrelin.vip.data.GetVipTypeBranch
import com.lorrelin.vip.data.Privlist
import com.lorrelin.vip.data.UpdateTypeBranch
import com.lorrelin.vip.data.VipType
import com.lorrelin.vip.data.VipTypeBranchResult
import com.lorrelin.vip.http.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddLvViewModel : BaseViewModel() {

    val branchList: MutableLiveData<List<bi_branch>> by lazy {
        MutableLiveData<List<bi_branch>>()
    }

    val typeBranch: MutableLiveData<List<VipTypeBranchResult>> by lazy {
        MutableLiveData<List<VipTypeBranchResult>>()
    }

    private var vipPrivilegeList: List<Privlist>? = null

    /**
     * Read-only view of the privilege list that getVipType stores; it stays null until that call
     * succeeds.
     */
    val vipPrivilege: List<Privlist>? get() = vipPrivilegeList

    var vipType: VipType? = null
        private set

    fun getBranch(error: (msg: String) -> Unit) {
        launchOnUITryCatch({
            val result = withContext(Dispatchers.IO){
                // The database query runs on the IO dispatcher and returns only branches of type
                // TYPE_STORE.
                DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE)
            }
            branchList.value = result
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
        })
    }

    //上传数据
    fun addOrUpdateVipType(
        checkNet: Boolean,
        data: AddVipType,
        isAdd: Boolean,
        updateBranch: Boolean,
        success: (msg: String, isShowMsg: Boolean) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        // When checkNet is true, the method returns at once and sends no request.
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            // msg stays empty unless the branch-limit update fails, so a non-empty msg marks a
            // partial failure.
            var msg = ""
            val result = withContext(Dispatchers.IO) {
                if (isAdd) {
                    HttpUtil.addVipType(data)
                } else {
                    if (updateBranch) {
                        val updateVipTypeResult =
                            HttpUtil.updateTypeBranch(
                                UpdateTypeBranch(
                                    data.viptype_id,
                                    data.limitbranch
                                )
                            )
                        // A failed branch update does not stop the category update below. If the
                        // reply is null, msg becomes the string "null", which is still non-empty.
                        if (updateVipTypeResult == null || updateVipTypeResult.result != 0) {
                            msg = updateVipTypeResult?.resultNote.toString()
                        }
                    }
                    HttpUtil.updateVipType(data)
                }
            }
            // If the category update succeeds but the branch update failed, the success callback
            // gets a combined message with isShowMsg set to true. A full success passes
            // result.data with isShowMsg set to false.
            if (result != null && result.result == 0 && msg.isNotEmpty()) {
                success.invoke("会员类别数据修改成功，但是限制门店数据修改失败。 $msg", true)
            } else if (result != null && result.result == 0) {
                success.invoke(result.data, false)
            } else {
                // When result is null, toString() turns the note into the string "null".
                error.invoke(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    //获取会员类别关联门店数据
    fun getVipTypeBranch(
        checkNet: Boolean,
        data: GetVipTypeBranch,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            // Unlike getBranch and addOrUpdateVipType, this request runs without switching to
            // Dispatchers.IO.
            val result = HttpUtil.getTypeBranch(data)
            if (result != null && result.result == 0) {
                typeBranch.value = result.data
            } else {
                error.invoke(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    //获取VIP会员 特权权益
    fun getVipType(checkNet: Boolean, data: GetVipType, success: (msg: String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载中。。。")
            val result = HttpUtil.getVipType(data)
            if (result != null && result.result == 0) {
                // Only the first category in the response is read. Its privilege list and the
                // category itself are stored before the name string is built.
                vipPrivilegeList = result.data[0].privlist
                vipType = result.data[0]
                success.invoke(getVipPrivilegeName(result.data[0]))
            } else {
                MyToast.showError(result?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }

    //获取类别特权 名称拼接
    private fun getVipPrivilegeName(data: VipType): String {
        val sb = StringBuffer()
        if (data.privlist.isEmpty()) {
            sb.append("暂无关联、")
        } else {
            data.privlist.forEach { vipPriv ->
                sb.append(vipPriv.priv_name)
                sb.append("、")
            }
        }
        // Removes the trailing separator. For privileges A and B, "A、B、" becomes "A、B". An empty
        // list ends as the placeholder text with its separator removed.
        if (sb.length > 1) {
            sb.deleteCharAt(sb.lastIndex)
        }
        return sb.toString()
    }
}
