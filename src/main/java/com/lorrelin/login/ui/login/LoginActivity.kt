/*
 * Login screen that prefills the account saved by the last successful login and checks input
 * before handing it to LoginViewModel. After a successful login it downloads all base data tables,
 * then enters the main screen whether the download succeeded or failed. The register, password
 * reset and protocol links each open their own screen. Storage permission is requested on start
 * when it is missing.
 */
package com.lorrelin.login.ui.login

import android.Manifest
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.PermissionUtil
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.login.R
import com.lorrelin.login.data.LoginBean
import com.lorrelin.login.ui.changepw.ChangePwActivity
import com.lorrelin.login.ui.register.RegisterActivity
import com.lorrelin.login.ui.useprotocol.UserProtocolActivity
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult
import kotlinx.android.synthetic.main.login_activity_login.*

/**
 * 登录界面（启动页）：账号、密码、机号
 */
class LoginActivity : BaseMvvmActivity<LoginViewModel>() {

    override fun setLayoutRes() = R.layout.login_activity_login

    override fun init() {
        et_account.setText(SPUtil.getInstance().getString(Constant.SP_LOGIN_USER))
        bt_login.setOnClickListener { toLogin() }
        tv_register.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        tv_forget_pw.setOnClickListener { startActivity(Intent(this, ChangePwActivity::class.java)) }
        tv_protocol.setOnClickListener { startActivity(Intent(this, UserProtocolActivity::class.java)) }
        // 操作日志（LogSaveUtil）写在外部存储：没有读写权限时向系统申请
        if (!PermissionUtil.isHavePermisson(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        }
    }

    private fun toLogin() {
        val account = et_account.text.toString().trim()
        // The password is kept as typed, spaces included, while the account and terminal number
        // are trimmed.
        val pw = et_password.text.toString()
        when {
            account.isEmpty() -> MyToast.showInfo("请输入账号")
            pw.isEmpty() -> MyToast.showInfo("请输入密码")
            else -> mViewModel?.login(isNetWork(), LoginBean(account, pw, et_jh.text.toString().trim().ifEmpty { null })) {
                // 下载基础资料后进主页
                DownloadManager.getInstance().toDownload(object : IDownloadResult {
                    // Progress and total counts are ignored; only the outcome matters here.
                    override fun Prosss(num: Int) {}
                    override fun Max(max: Int) {}
                    override fun Success(msg: String?) = toMain()
                    override fun Failure(err: String?) {
                        // On failure it shows the error and still continues into the app.
                        MyToast.showError(err)
                        toMain()
                    }
                }, UpdateTableType.All)
            }
        }
    }

    private fun toMain() {
        // This must run after login, because loadGrant looks up the role id that saveLogin stored.
        mViewModel?.loadGrant()
        RouterUtil.startActivity("/front_desk/MainHomeActivity")
        // Finishing removes login from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun startObserve() {
    }

    override fun providerVMClass() = LoginViewModel::class.java
}
