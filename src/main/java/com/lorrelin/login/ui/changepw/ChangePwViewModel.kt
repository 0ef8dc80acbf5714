/*
 * Runs the two server steps of a password reset: requesting an SMS code and submitting the new
 * password, each through HttpUtil inside launchOnUITryCatch. Both methods follow the same pattern.
 * They show the loading callback, make the call, and pass a fixed message to the caller's callback
 * when result is 0. Otherwise they toast the server's resultNote or the exception message, and
 * they hide loading in the last block.
 */
package com.lorrelin.login.ui.changepw

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.login.data.ResetPwBean
import com.lorrelin.login.data.ResetPwSmsBean
import com.lorrelin.login.http.HttpUtil

class ChangePwViewModel : BaseViewModel() {

    /**
     * 发送短信验证码
     */
    fun resetPwSms(checkNet: Boolean, reqData: ResetPwSmsBean, startTimerTask: (String) -> Unit) {
        // A true checkNet returns before loading is shown or any request is made, so neither the
        // caller's callback nor a toast fires.
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingShow?.invoke("获取短信验证码中")
                val bean = HttpUtil.resetPwSmsAsync(reqData)
                if (bean != null && bean.result == 0) {
                    // Only result 0 counts as success, and the caller gets this fixed text rather
                    // than anything from the response.
                    startTimerTask.invoke("验证码已发到您手机")
                } else {
                    errToast?.invoke(bean!!.resultNote)
                }
            },
            {
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

    /**
     * 重置密码
     */
    fun resetPassword(checkNet: Boolean, reqData: ResetPwBean, success: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingShow?.invoke("重置密码中")
                val bean = HttpUtil.resetPwAsync(reqData)
                if (bean != null && bean.result == 0) {
                    success.invoke("重置密码成功")
                } else {
                    errToast?.invoke(bean!!.resultNote)
                }
            },
            {
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

}
