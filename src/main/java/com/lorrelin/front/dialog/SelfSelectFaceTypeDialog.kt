/*
 * Shows the face-pay provider stored under self_face_type. Each of the two buttons overwrites it,
 * with 0 or 1, and closes the dialog.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.R

/**
 * 自助刷脸支付的后台服务：微信或支付宝（self_face_type 0/1）
 */
class SelfSelectFaceTypeDialog(mContext: Context) : BaseDialog<SelfSelectFaceTypeDialog>(mContext) {
    override fun setLayoutRes(): Int = R.layout.front_dialog_self_face_type

    override fun findView(rootView: View) {}

    override fun setUiBeforShow() {
        // Any stored value other than 0, not only 1, is shown as the second option; an unset key
        // reads as 0.
        findViewById<TextView>(R.id.msg_tv).text = "当前：" + if (SPUtil.getInstance().getInt("self_face_type", 0) == 0) "微信刷脸" else "支付宝刷脸"
        findViewById<Button>(R.id.wx_bt).setOnClickListener { SPUtil.getInstance().put("self_face_type", 0); dismiss() }
        findViewById<Button>(R.id.ali_bt).setOnClickListener { SPUtil.getInstance().put("self_face_type", 1); dismiss() }
    }
}
