package com.lorrelin.login.data

/** 注册时的请求参数（取注册token、发短信、城市资料），token 用 TokenApi.token_register */
data class BaseRequestRegister(val mobile: String? = null)

/** 注册token：bResult 成功与否，oResult 为token */
data class GetTokenResult(var bResult: Boolean = false, var oResult: String = "")

/** 不带参数的请求 */
class RegisterEmptyBean

/** 商城类型 */
data class BizTypeResult(var bizType: Int = 0, var bizName: String? = null)

/** 行业 */
data class RegTradeResult(var trade_id: Int = 0, var trade_name: String? = null)

/** 注册 */
data class RegisterBean(
    val mobile: String,
    val mobileCode: String,
    val password: String,
    val inc_name: String,
    val link_man: String? = null,
    val bizType: Int? = null,
    val trade_id: Int? = null,
    /** 省市区 */
    val area_addr: String? = null,
    val inc_addr: String? = null
)

/** 登录：手机号、密码、机号 */
data class LoginBean(val account: String, val password: String, val jh: String? = null)

/** 重置密码的短信验证码 */
data class ResetPwSmsBean(val mobile: String)

/** 重置密码 */
data class ResetPwBean(val mobile: String, val mobileCode: String, val newPassword: String)
