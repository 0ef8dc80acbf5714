/*
 * Shows a fixed notice about leaving self-checkout mode. The confirm button stores the checkbox
 * state through SPUtil under the key choose, then closes.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.R

/**
 * 进入自助模式的提示：长按左上角图标、输入登录密码退出；勾选“不再提示”后不再弹出（choose）
 */
class ExitSaleDialog(mContext: Context) : BaseDialog<ExitSaleDialog>(mContext) {
    override fun setLayoutRes(): Int = R.layout.front_dialog_self_notice

    override fun findView(rootView: View) {}

    override fun setUiBeforShow() {
        findViewById<TextView>(R.id.msg_tv).text = "当前为自助收银模式，长按左上角图标并输入登录密码可退出"
        // The listener is attached here because findView is left empty.
        findViewById<Button>(R.id.determine_bt).setOnClickListener {
            // Written on every confirm, so an unchecked box writes false over an earlier true.
            SPUtil.getInstance().put("choose", findViewById<CheckBox>(R.id.choose_cb).isChecked)
            dismiss()
        }
    }
}
