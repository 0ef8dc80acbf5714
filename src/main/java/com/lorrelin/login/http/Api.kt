/*
 * Retrofit service in which each method POSTs a BaseRequest body to a path relative to the service
 * base URL and returns a Deferred that HttpUtil awaits. Deferred return types need a call adapter
 * that produces them, so the Retrofit instance behind HttpRepository must be built with one.
 * Registration calls carry BaseRequestRegister or RegisterEmptyBean payloads; login, password
 * reset and terminal-number calls carry their own beans.
 */
package com.lorrelin.login.http

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.data.result.TokenBean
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
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

/** 注册、登录、密码、机号接口 */
interface Api {
    @POST("reg/GetRegToken")
    fun tokenAsync(@Body params: BaseRequest<BaseRequestRegister>): Deferred<BaseResult<GetTokenResult>>

    @POST("reg/SendRegSms")
    fun phoneCodeAsync(@Body params: BaseRequest<BaseRequestRegister>): Deferred<BaseResult<String>>

    /**
     * Returns the whole province, city and county tree, which RegisterActivity flattens into one
     * spinner.
     */
    @POST("reg/GetAreaList")
    fun cityInfoAsync(@Body params: BaseRequest<BaseRequestRegister>): Deferred<BaseResult<List<Province>>>

    /**
     * Takes an empty body type; this list and the trade list fill the business type and trade
     * spinners.
     */
    @POST("reg/GetBizTypeList")
    fun getBizTypeAsync(@Body params: BaseRequest<RegisterEmptyBean>): Deferred<BaseResult<List<BizTypeResult>>>

    @POST("reg/GetRegTradeList")
    fun getRegTradeAsync(@Body params: BaseRequest<RegisterEmptyBean>): Deferred<BaseResult<List<RegTradeResult>>>

    @POST("reg/RegisterInc")
    fun registerAsync(@Body params: BaseRequest<RegisterBean>): Deferred<BaseResult<String>>

    /**
     * Returns the TokenBean that LoginViewModel.saveLogin copies into Parameters and preferences.
     */
    @POST("login/PosLogin")
    fun loginAsync(@Body params: BaseRequest<LoginBean>): Deferred<BaseResult<TokenBean>>

    @POST("login/SendResetPwSms")
    fun resetPwSmsAsync(@Body params: BaseRequest<ResetPwSmsBean>): Deferred<BaseResult<String>>

    @POST("login/ResetPassword")
    fun resetPwAsync(@Body params: BaseRequest<ResetPwBean>): Deferred<BaseResult<String>>

    /**
     * HttpUtil adds pageNo and onePageNum to this request's BaseRequest.
     */
    @POST("sys/GetSysJhList")
    fun onQueryJHAsync(@Body params: BaseRequest<JhBean>): Deferred<BaseResult<List<JhResult>>>

    @POST("sys/AddSysJh")
    fun addJhAsync(@Body params: BaseRequest<JhAddBean>): Deferred<BaseResult<JhAddResult>>

    /**
     * Delete and deregister both take a list of jh_id values, so several rows go out in one call.
     */
    @POST("sys/DelSysJh")
    fun onDelJHAsync(@Body params: BaseRequest<JhDelBean>): Deferred<BaseResult<String>>

    @POST("sys/CancelSysJh")
    fun onCancleJHAsync(@Body params: BaseRequest<JhCanlBean>): Deferred<BaseResult<String>>
}
