package com.lorrelin.login.ui.login

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.TokenBean
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.login.data.LoginBean
import com.lorrelin.login.http.HttpUtil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

class LoginViewModel : BaseViewModel() {
    private var roleId = 0

    /**
     * 登录：成功后保存token、全局参数和登录用户
     */
    fun login(checkNet: Boolean, reqData: LoginBean, success: () -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("登录中")
            val result = HttpUtil.loginAsync(reqData)
            if (result != null && result.result == 0) {
                saveLogin(reqData, result.data)
                success()
            } else {
                errToast?.invoke(result?.resultNote.toString())
            }
        }, finallyBlock = { loadingHide?.invoke() })
    }

    private fun saveLogin(req: LoginBean, user: TokenBean) {
        TokenApi.token = user.token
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
    }

    /** 操作员角色的权限，取本地角色权限表（基础资料下载或角色授权界面保存） */
    fun loadGrant() {
        Parameters.GrantStr = DaoUtils.getSysGrantAndroidManager().queryByRoleId(roleId)?.grant_str
    }
}
