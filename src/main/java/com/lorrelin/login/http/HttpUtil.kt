/*
 * Wraps every Api call. Each wrapper builds the service, passes the path's last segment and the
 * payload into a BaseRequest, and suspends on the Deferred until the response arrives.
 * Registration calls pass TokenApi.token_register, login and password reset pass an empty token,
 * and terminal-number calls use BaseRequest constructors without a token argument. A null return
 * means no coroutine service was available; request failures surface to the caller as exceptions
 * from await.
 */
package com.lorrelin.login.http

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.data.result.TokenBean
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.login.data.BaseRequestRegister
import com.lorrelin.login.data.BizTypeResult
import com.lorrelin.login.data.GetTokenResult
import com.lorrelin.login.data.JhAddBean
import com.lorrelin.login.data.JhAddResult
import com.lorrelin.login.data.JhBean
import com.lorrelin.login.data.JhCanlBean
import com.lorrelin.login.data.JhDelBean
import com.lorrelin.login.data.JhResult
import com.lorrelin.login.data.LoginBean
import com.lorrelin.login.data.RegTradeResult
import com.lorrelin.login.data.RegisterBean
import com.lorrelin.login.data.RegisterEmptyBean
import com.lorrelin.login.data.ResetPwBean
import com.lorrelin.login.data.ResetPwSmsBean
import com.lorrelin.login.data.city.Province

/** login 模块的接口调用；注册相关的请求带注册token，其余带登录token */
object HttpUtil {
    /**
     * Creates a fresh proxy on each call; a null service makes every wrapper return null without
     * sending anything.
     */
    private fun api(): Api? = HttpRepository.getCoroutineService()?.create(Api::class.java)

    suspend fun tokenAsync(req: BaseRequestRegister): BaseResult<GetTokenResult>? =
        api()?.tokenAsync(BaseRequest("GetRegToken", TokenApi.token_register, req))?.await()

    suspend fun phoneCodeAsync(req: BaseRequestRegister): BaseResult<String>? =
        api()?.phoneCodeAsync(BaseRequest("SendRegSms", TokenApi.token_register, req))?.await()

    suspend fun cityInfoAsync(req: BaseRequestRegister): BaseResult<List<Province>>? =
        api()?.cityInfoAsync(BaseRequest("GetAreaList", TokenApi.token_register, req))?.await()

    suspend fun getBizTypeAsync(req: RegisterEmptyBean): BaseResult<List<BizTypeResult>>? =
        api()?.getBizTypeAsync(BaseRequest("GetBizTypeList", TokenApi.token_register, req))?.await()

    suspend fun getRegTradeAsync(req: RegisterEmptyBean): BaseResult<List<RegTradeResult>>? =
        api()?.getRegTradeAsync(BaseRequest("GetRegTradeList", TokenApi.token_register, req))?.await()

    /**
     * This is the final registration step, and RegisterActivity closes on its success.
     */
    suspend fun registerAsync(req: RegisterBean): BaseResult<String>? =
        api()?.registerAsync(BaseRequest("RegisterInc", TokenApi.token_register, req))?.await()

    /** 登录，成功后由调用者保存 token */
    suspend fun loginAsync(req: LoginBean): BaseResult<TokenBean>? =
        api()?.loginAsync(BaseRequest("PosLogin", "", req))?.await()

    /**
     * Password reset calls, like login, send an empty token string.
     */
    suspend fun resetPwSmsAsync(req: ResetPwSmsBean): BaseResult<String>? =
        api()?.resetPwSmsAsync(BaseRequest("SendResetPwSms", "", req))?.await()

    suspend fun resetPwAsync(req: ResetPwBean): BaseResult<String>? =
        api()?.resetPwAsync(BaseRequest("ResetPassword", "", req))?.await()

    /**
     * The defaults pass pageNo 1 and onePageNum 2000 unless the caller overrides them.
     */
    suspend fun onQueryJHAsync(req: JhBean, pageNo: Int = 1, onePageNum: Int = 2000): BaseResult<List<JhResult>>? =
        api()?.onQueryJHAsync(BaseRequest("GetSysJhList", req, pageNo, onePageNum))?.await()

    suspend fun addJhAsync(req: JhAddBean): BaseResult<JhAddResult>? =
        api()?.addJhAsync(BaseRequest("AddSysJh", req))?.await()

    /**
     * Sends the ids that JhManagerActivity collected from the checked rows.
     */
    suspend fun onDelJHAsync(req: JhDelBean): BaseResult<String>? =
        api()?.onDelJHAsync(BaseRequest("DelSysJh", req))?.await()

    suspend fun onCancleJHAsync(req: JhCanlBean): BaseResult<String>? =
        api()?.onCancleJHAsync(BaseRequest("CancelSysJh", req))?.await()
}
