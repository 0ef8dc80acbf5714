/*
 * Runs an SMS-verified data-clear flow. getSms checks the entered phone against the registered
 * number in Parameters and requests a code for a page id. verifySms checks the same phone plus a
 * four-character code and asks the server to clear data of the given type. deleteDb removes the
 * local database directory on the IO dispatcher. Each job runs through launchOnUITryCatch with a
 * work block, an error block and a last block that hides the loading indicator, and outcomes reach
 * the screen only through the errToast, loadingShow and loadingHide callbacks and the caller's
 * success lambda.
 */
package com.lorrelin.setting.ui.openAndClear

import android.text.TextUtils
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.FileUtil
import com.lorrelin.setting.data.DeleDataReq
import com.lorrelin.setting.data.GetSmsReq
import com.lorrelin.setting.http.HttpUtil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.util.Parameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmsVerifyViewModel : BaseViewModel() {
    fun getSms(
        //检查网络
        checkNet: Boolean,
        //获取短信的手机号
        phone: String,
        pageId: Long,
        //请求回调
        success: (pageId: String) -> Unit) {
        // When checkNet is true the method returns at once, before any validation or request.
        if (checkNet) {
            return
        }
        if (TextUtils.isEmpty(phone)) {
            errToast?.invoke("请输入注册软件时填写的手机号码获取短信验证码！")
            return
        }
        if (phone.length != 11) {
            errToast?.invoke("您输入的手机号码有误，请核对后重新输入！")
            return
        }
        // The number must equal Parameters.phone, so a well-formed 11-digit number that differs
        // still stops here.
        if (phone != Parameters.phone) {
            errToast?.invoke("您输入的手机号非注册软件时填写的手机号码，请核对后重新输入！")
            return
        }

        launchOnUITryCatch(
            {
                loadingShow?.invoke("获取验证码")
                val getSmsReq = GetSmsReq(pageId.toString(),phone)
                val getSms = HttpUtil.getSms(getSmsReq)
                // A result of 0 counts as success and passes the page id on as a string, e.g. 42L
                // becomes "42"; any other result, or a null response, shows resultNote through
                // errToast instead.
                if(getSms!=null&&getSms.result==0){
                    success.invoke(pageId.toString())
                }else{
                    errToast?.invoke(getSms?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

    fun verifySms(
        //检查网络
        checkNet: Boolean,
        //获取短信的手机号
        phone: String,
        sms: String,
        cleartype: Int,
        pageId: String,
        //请求回调
        success: () -> Unit) {
        if (checkNet) {
            return
        }
        if (TextUtils.isEmpty(phone)) {
            errToast?.invoke("请输入注册软件时填写的手机号码获取短信验证码!")
            return
        }
        if (phone.length != 11) {
            errToast?.invoke("您输入的手机号码有误,请核对后重新输入!")
            return
        }
        if (phone != Parameters.phone) {
            errToast?.invoke("您输入的手机号非注册软件时填写的手机号码,请核对后重新输入!")
            return
        }
        if (TextUtils.isEmpty(sms)) {
            errToast?.invoke("您输入的验证码为空")
            return
        }
        // Only the length is checked here, so any four characters reach the server, which decides
        // whether the code matches.
        if (sms.length != 4) {
            errToast?.invoke("输入的验证码有误,请核对后重新输入")
            return
        }
        // pageId is expected to be the string that getSms handed to its success callback.
        if (TextUtils.isEmpty(pageId)) {
            errToast?.invoke("非法参数")
            return
        }

        launchOnUITryCatch(
            {
                loadingShow?.invoke("请稍等")
                val delDataReq = DeleDataReq(cleartype,pageId,phone,sms)
                val delDataClear = HttpUtil.delDataClear(delDataReq)
                // As in getSms, a result of 0 is success and anything else shows the server's
                // note.
                if(delDataClear!=null&&delDataClear.result==0){
                    success.invoke()
                }else{
                    errToast?.invoke(delDataClear?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

    //删除本地数据库文件
    fun deleteDb(success: () -> Unit){
        launchOnUITryCatch(
            {
                loadingShow?.invoke("删除中")
                withContext(Dispatchers.IO){
                    // getDatabasePath gives the file for DB_NAME; taking its parent targets the
                    // whole directory that holds it, so every file in that directory is deleted,
                    // not only this database.
                    val path = BaseApp.context.getDatabasePath(DaoManager.DB_NAME).parent
                    val file = File(path)
                    FileUtil.deleteDirectory(file)
                }
                // success runs only after the IO block has finished, so the caller never sees the
                // files still present.
                success.invoke()
            },
            {
                errToast?.invoke(it.message.toString())
                it.printStackTrace()
            },
            {
                loadingHide?.invoke()
            }
        )
    }

}
