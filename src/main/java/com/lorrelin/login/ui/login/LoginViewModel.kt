/*
 * Performs login, then copies the returned account data into the global Parameters and shared
 * preferences. It opens or reuses a local shift record and later loads role permissions. saveLogin
 * must finish before onDeal and loadGrant, since both read the Parameters and roleId it sets.
 */
package com.lorrelin.login.ui.login

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.TokenBean
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.sys.sys_deal
import com.lorrelin.login.data.LoginBean
import com.lorrelin.login.http.HttpUtil
import com.lorrelin.setting.util.PaySettingUtil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

class LoginViewModel : BaseViewModel() {
    /**
     * Stays 0 until saveLogin runs, so calling loadGrant before a login queries role 0.
     */
    private var roleId = 0

    /**
     * 登录：成功后保存token、全局参数和登录用户
     */
    fun login(checkNet: Boolean, reqData: LoginBean, success: () -> Unit) {
        // Returns without doing anything when checkNet is true; LoginActivity passes isNetWork().
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("登录中")
            val result = HttpUtil.loginAsync(reqData)
            // result 0 means success. Any other code, or a null result, shows resultNote, which
            // reads "null" when the result itself is null.
            if (result != null && result.result == 0) {
                saveLogin(reqData, result.data)
                // 支付渠道参数（取不到时收款页自己提示去配置）
                runCatching { PaySettingUtil.download() }
                // success runs after the pay settings attempt even if that attempt threw, because
                // runCatching swallows the exception.
                success()
            } else {
                errToast?.invoke(result?.resultNote.toString())
            }
        }, finallyBlock = { loadingHide?.invoke() })
    }

    private fun saveLogin(req: LoginBean, user: TokenBean) {
        TokenApi.token = user.token
        // Only the first company in inclist is used; an empty or null list leaves the names null.
        val inc = user.inclist?.firstOrNull()
        Parameters.SoftId = user.softid
        Parameters.SoftName = inc?.inc_name
        Parameters.MerchantName = inc?.inc_name
        Parameters.phone = user.phone
        Parameters.BranchNo = user.branch_default
        Parameters.BranchName = user.branch_name
        Parameters.OperId = user.oper_no
        Parameters.OperName = user.oper_name
        Parameters.jH = req.jh
        //注册商户的手机号即店主
        Parameters.SupOper = inc?.phone == user.phone
        roleId = user.role_id
        SPUtil.getInstance().put(Constant.SP_LOGIN_USER, req.account)
        SPUtil.getInstance().put(Constant.SP_LOGIN_USER_PW, req.password)
        SPUtil.getInstance().put(Constant.SP_LOGIN_OPER, user.oper_no)
        SPUtil.getInstance().put(Constant.SP_LOGIN_OPER_NAME, user.oper_name)
        SPUtil.getInstance().put(Constant.SP_LOGIN_SOFT_ID, user.softid)
        SPUtil.getInstance().put(Constant.SP_LOGIN_SOFT_NAME, inc?.inc_name)
        SPUtil.getInstance().put(Constant.SP_LOGIN_PHONE, user.phone)
        // Runs last, because the shift record reads the SoftId, OperId, OperName and jH set above.
        onDeal()
    }

    /** 当班：本操作员未交班的班次沿用；别的操作员的班次先交班，再开本操作员的新班次 */
    private fun onDeal() {
        val now = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss")
        val session = DaoManager.getInstance().daoSession
        val open = DaoUtils.getmSysDealManager().sysDeal
        // If the open shift belongs to the same software and operator, it is kept and nothing is
        // added.
        if (open != null && open.softid == Parameters.SoftId && open.oper_id == Parameters.OperId) return
        // Another operator's open shift is closed by stamping end_date with now.
        if (open != null) session.update(open.apply { end_date = now })
        session.insert(sys_deal().apply {
            softid = Parameters.SoftId
            // deal_no is the operator id followed by the 12-digit yyMMddHHmmss timestamp, so
            // operator 1001 gets 1001 plus those 12 digits.
            deal_no = Parameters.OperId + TimeUtil.getTime("yyMMddHHmmss")
            jh_no = Parameters.jH
            oper_id = Parameters.OperId
            oper_name = Parameters.OperName
            start_date = now
        })
    }

    /** 操作员角色的权限，取本地角色权限表（基础资料下载或角色授权界面保存） */
    fun loadGrant() {
        // If no role row matches, GrantStr is left null.
        Parameters.GrantStr = DaoUtils.getSysGrantAndroidManager().queryByRoleId(roleId)?.grant_str
    }
}
