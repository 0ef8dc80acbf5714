/*
 * Checks the entered text against the login password saved under sp_login_user_pw. A match closes
 * the dialog and then runs the callback; a mismatch shows an error and keeps the dialog open.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.R

/**
 * 退出自助模式：输入登录密码，正确时回调
 */
class SelfExitSettingsDialog(mContext: Context) : BaseDialog<SelfExitSettingsDialog>(mContext) {
    private var onClick: (() -> Unit)? = null

    override fun setLayoutRes(): Int = R.layout.front_dialog_self_exit

    override fun findView(rootView: View) {}

    override fun setUiBeforShow() {
        findViewById<Button>(R.id.determine_bt).setOnClickListener {
            // The entry is compared exactly, without trimming, so leading or trailing spaces make
            // it fail.
            if (SPUtil.getInstance().getString("sp_login_user_pw", "") != findViewById<EditText>(R.id.pw_ed).text.toString()) {
                MyToast.showError("密码错误！")
                return@setOnClickListener
            }
            // Dismissing comes first, so the callback runs after this dialog has closed.
            dismiss()
            onClick?.invoke()
        }
    }

    fun setOnClick(onClick: () -> Unit) = apply { this.onClick = onClick }
}
