/*
 * Drives the registration screen's server calls: getting a registration token, sending an SMS
 * code, loading the province/city/county tree, submitting the registration, and loading the
 * business-type and trade lists. Each call runs inside launchOnUITryCatch and shows a loading hint
 * first. A non-null result with result == 0 counts as success; otherwise resultNote goes to the
 * error path, and the final block hides the hint. getToken sets the shared
 * TokenApi.token_register, and getPhoneCode refreshes it when the server rejects the token.
 */
package com.lorrelin.login.ui.register

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.login.data.BaseRequestRegister
import com.lorrelin.login.data.BizTypeResult
import com.lorrelin.login.data.RegTradeResult
import com.lorrelin.login.data.RegisterBean
import com.lorrelin.login.data.RegisterEmptyBean
import com.lorrelin.login.data.city.City
import com.lorrelin.login.data.city.County
import com.lorrelin.login.data.city.Province
import com.lorrelin.login.http.HttpUtil

/**
 * getToken and getPhoneCode use the inherited loadingShow and loadingHide hooks, while the other
 * calls take showLoading and hideLoading from the caller.
 */
class RegisterViewModel : BaseViewModel() {

    /*获取token*/
    fun getToken(success: (String) -> Unit) {
        launchOnUITryCatch({
            loadingShow?.invoke("获取注册token中")
            val result = HttpUtil.tokenAsync(BaseRequestRegister())
            if (result != null && result.result == 0) {
                // A successful response whose data.bResult is false calls neither success nor
                // errToast, so the caller only sees the loading hint disappear.
                if (result.data.bResult) {
                    val token = result.data.oResult
                    // getPhoneCode's token refresh writes this same global field.
                    TokenApi.token_register = token
                    MyLog.i("注册token = ${TokenApi.token_register}")
                    success("获取注册Token成功")
                }
            } else {
                errToast?.invoke("${result?.resultNote}")
            }

        }, finallyBlock = {
            loadingHide?.invoke()
        })
    }

    /*获取手机验证码*/
    fun getPhoneCode(
        checkNet: Boolean,
        reqData: BaseRequestRegister,
        success: (String) -> Unit,
        error: (String) -> Unit,
        ObtainToken: () -> Unit
    ) {
        // When checkNet is true the method returns at once, with no request, loading hint or
        // callback.
        if (checkNet) return

        launchOnUITryCatch({
            loadingShow?.invoke("获取短信验证码中")
            val result = HttpUtil.phoneCodeAsync(reqData)


            // If resultNote equals the exact token-invalid message, error is not called. Instead a
            // new token is fetched, and only when that succeeds with bResult true is it stored, a
            // toast shown and ObtainToken called. Any other failure note goes to error.
            if (result != null && result.result == 0)
                success("验证码已发到您手机")
            else if ("Token令牌无效！" == result!!.resultNote) {
                //图形验证码过期重新获取注册token
                val tokenResult = HttpUtil.tokenAsync(BaseRequestRegister())
                if (tokenResult != null && tokenResult.result == 0) {
                    if (tokenResult.data.bResult) {
                        val token = tokenResult.data.oResult
                        TokenApi.token_register = token
                        MyToast.showInfo("图形验证码过期，请重新验证。")
                        ObtainToken()
                    }
                }
            } else
                error("${result.resultNote}")
        }, { error(it.message.toString()) }, { loadingHide?.invoke() })

    }

    /*获取城市信息*/
    fun getCityInfo(
        reqData: BaseRequestRegister,
        showLoading: (String) -> Unit,
        success: (List<Province>) -> Unit,
        error: (String) -> Unit,
        hideLoading: () -> Unit
    ) {

        launchOnUITryCatch({
            showLoading("获取城市资料中")
            val result = HttpUtil.cityInfoAsync(reqData)
            if (result != null && result.result == 0)
                // The raw tree goes through slitData first, so the caller never gets the 全部
                // entries.
                success(slitData(result.data))
            else
                error("${result!!.resultNote}")
        }, { error(it.message.toString()) }, { hideLoading() })

    }

    /*处理城市资料，去掉"全部"项*/
    fun slitData(data: List<Province>?): MutableList<Province> {
        // Builds new Province, City and County objects rather than editing the input, copying only
        // label and value at each level.
        val resultList = mutableListOf<Province>()

        // Null data gives an empty list.
        data?.forEach { province ->
            val resultProvince = Province()
            var resultCity: City
            var resultCounty: County
            resultProvince.label = province.label
            resultProvince.value = province.value

            // Every copied province gets a non-null children list, even when the source province
            // has none, which lets the add calls below use !!.
            resultProvince.children = mutableListOf()
            province.children?.forEach { city ->
                if ("全部" != city.label) {
                    resultCity = City()
                    resultCity.label = city.label
                    resultCity.value = city.value
                    resultCity.children = mutableListOf()
                    city.children?.forEach {label->
                        if ("全部" != label.label) {
                            resultCounty = County()
                            resultCounty.label = label.label
                            resultCounty.value = label.value
                            resultCity.children!!.add(resultCounty)
                        }
                    }
                    resultProvince.children!!.add(resultCity)
                }
            }
            resultList.add(resultProvince)
        }
        return resultList
    }

    /*注册*/
    fun register(
        checkNet: Boolean,
        reqData: RegisterBean,
        showLoading: (String) -> Unit,
        success: (String) -> Unit,
        error: (String) -> Unit,
        hideLoading: () -> Unit
    ) {

        // Same early exit as getPhoneCode: a true checkNet means no request and no callbacks.
        if (checkNet)
            return

        launchOnUITryCatch({
            showLoading("注册中")
            val result = HttpUtil.registerAsync(reqData)
            if (result != null && result.result == 0)
                success("注册成功")
            else
                error("${result!!.resultNote}")

        }, { error(it.message.toString()) }, { hideLoading() })

    }

    /*获取商城类型值*/
    fun getBizType(reqData: RegisterEmptyBean, showLoading: (String) -> Unit,success: (List<BizTypeResult>) -> Unit, error: (String) -> Unit,
                   hideLoading: () -> Unit) {

        launchOnUITryCatch({
            showLoading("获取中")
            val result = HttpUtil.getBizTypeAsync(reqData)
            // Logs the result through its toString, while getRegTrade logs its result as Gson
            // JSON.
            MyLog.i("返回的商城版本数据：${result}")
            if (result != null && result.result == 0)
                // The list is passed through unchanged, unlike the city data.
                success(result.data)
            else
                error(result!!.resultNote)
        }, { error(it.message.toString()) }, { hideLoading() })

    }

    /*获取行业列表*/
    fun getRegTrade(reqData: RegisterEmptyBean, showLoading: (String) -> Unit,success: (List<RegTradeResult>) -> Unit, error: (String) -> Unit,
                   hideLoading: () -> Unit) {

        launchOnUITryCatch({
            showLoading("获取中")
            val result = HttpUtil.getRegTradeAsync(reqData)
            MyLog.i("返回的行业列表数据：${Gson().toJson(result)}")
            if (result != null && result.result == 0)
                success(result.data)
            else
                error(result!!.resultNote)
        }, { error(it.message.toString()) }, { hideLoading() })
    }


}
