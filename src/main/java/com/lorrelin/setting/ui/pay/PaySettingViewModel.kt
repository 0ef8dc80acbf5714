/*
 * Holds each channel's saved settings in pays, keyed by apppay_id, and runs the network calls
 * behind them. getPays downloads the settings. save posts one channel and then downloads again, so
 * pays and the payment parameters match what the server stored.
 */
package com.lorrelin.setting.ui.pay

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.download.data.request.GetPayResult
import com.lorrelin.download.data.request.PaySetting
import com.lorrelin.setting.http.HttpUtil
import com.lorrelin.setting.util.PaySettingUtil

class PaySettingViewModel : BaseViewModel() {
    /** 本门店各渠道的参数（apppay_id -> 参数） */
    val pays = MutableLiveData<Map<Int, GetPayResult>>()

    /** 从后台读回各渠道参数并载入 */
    fun getPays(checkNet: Boolean) {
        // A true checkNet ends the call without any request; callers pass isNetWork().
        if (checkNet) return
        launchOnUITryCatch({ pays.value = PaySettingUtil.download() })
    }

    /** 保存一个渠道的参数，成功后读回 */
    fun save(checkNet: Boolean, data: PaySetting, success: (String) -> Unit) {
        if (checkNet) return
        // loadingHide is passed as finallyBlock, so the loading view closes after success or
        // error.
        launchOnUITryCatch({
            loadingShow?.invoke("保存中")
            val result = HttpUtil.paySetting(data)
            // result 0 is the success branch; any other value shows resultNote and leaves pays
            // unchanged.
            if (result.result == 0) {
                pays.value = PaySettingUtil.download()
                success("保存成功")
            } else {
                errToast?.invoke(result.resultNote)
            }
        }, finallyBlock = { loadingHide?.invoke() })
    }
}
