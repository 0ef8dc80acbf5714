/*
 * Clears business data in two steps. bt_get_sms asks the view model to send a code to the entered
 * phone, passing the current time in milliseconds, and keeps the returned pageId. bt_clear then
 * verifies the phone, code and that pageId, and its callback calls deleteDb.
 */
package com.lorrelin.setting.ui.openAndClear

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.setting.R
import kotlinx.android.synthetic.main.setting_activity_open_and_clear.*

/**
 * 开业清零（路由 /setting/OpenAndClearActivity）：注册手机号短信验证后清除业务数据和本地数据库
 */
class OpenAndClearActivity : BaseMvvmActivity<SmsVerifyViewModel>() {
    private var pageId = ""

    override fun setLayoutRes() = R.layout.setting_activity_open_and_clear

    override fun startObserve() {}

    override fun init() {
        back_rl.setOnClickListener { finish() }
        bt_get_sms.setOnClickListener {
            mViewModel?.getSms(isNetWork(), et_phone.text.toString().trim(), System.currentTimeMillis()) {
                pageId = it
                MyToast.showSuccess("验证码已发送")
            }
        }
        bt_clear.setOnClickListener {
            mViewModel?.verifySms(isNetWork(), et_phone.text.toString().trim(), et_sms.text.toString().trim(), 0, pageId) {
                mViewModel?.deleteDb { MyToast.showSuccess("数据已清除") }
            }
        }
    }
}
