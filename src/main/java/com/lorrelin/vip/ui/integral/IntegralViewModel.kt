/*
 * Fetches member info and submits point recharges through HttpUtil inside launchOnUITryCatch,
 * treating a non-null response whose result is 0 as success. Member info is stored in vipInfo
 * before the caller's success callback runs.
 */
package com.lorrelin.vip.ui.integral

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.VipInfo
import com.lorrelin.vip.data.VipIntegral
import com.lorrelin.vip.http.HttpUtil

class IntegralViewModel : BaseViewModel() {

    /**
     * Created on first access; holds the list from the last successful getVipInfo call.
     */
    val vipInfo: MutableLiveData<List<VipInfo>> by lazy {
        MutableLiveData<List<VipInfo>>()
    }

    /**
     * When checkNet is true it returns at once, with no request and no callback.
     */
    fun getVipInfo(checkNet: Boolean, data: GetVipInfo, success: () -> Unit) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载会员信息中")
            val result = HttpUtil.getVipInfo(data)
            if (result != null && result.result == 0) {
                vipInfo.value = result.data
                success()
            } else {
                // A null response gives the text "null" here, since toString on a nullable value
                // yields that.
                MyToast.showError(result?.resultNote.toString())
            }
            // Not reached if the request throws, because it comes after the request in the same
            // block.
            loadingHide?.invoke()
        })
    }

    fun integralRecharge(
        checkNet: Boolean,
        data: VipIntegral,
        success: () -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            val result = HttpUtil.integralRecharge(data)
            if (result != null && result.result == 0) {
                success()
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

}
