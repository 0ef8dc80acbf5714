package com.lorrelin.setting.ui.pay

import android.widget.Button
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.download.data.request.PaySetting
import com.lorrelin.setting.R
import com.lorrelin.setting.util.PaySettingUtil
import kotlinx.android.synthetic.main.setting_activity_pay_setting.*

/**
 * 支付渠道（路由 /setting/PaySettingActivity）：选渠道，填两项参数、是否启用，保存到后台后读回并载入收款参数
 */
class PaySettingActivity : BaseMvvmActivity<PaySettingViewModel>() {
    private var payId = PaySettingUtil.VPAY

    override fun setLayoutRes() = R.layout.setting_activity_pay_setting

    override fun init() {
        PaySettingUtil.channels.forEach { (id, name) ->
            ll_channels.addView(Button(this).apply { text = name; setOnClickListener { open(id) } })
        }
        back_rl.setOnClickListener { finish() }
        bt_save.setOnClickListener { save() }
        open(payId)
        mViewModel?.getPays(isNetWork())
    }

    private fun open(id: Int) {
        payId = id
        val vpay = id == PaySettingUtil.VPAY || id == PaySettingUtil.VPAY2
        et_key1.hint = if (vpay) "商户支付号" else "参数1"
        et_key2.hint = if (vpay) "支付密钥" else "参数2"
        show()
    }

    /** 显示后台保存的本渠道参数 */
    private fun show() {
        val pay = mViewModel?.pays?.value?.get(payId)
        tv_channel.text = "当前渠道：${PaySettingUtil.channels[payId]}  " + when (pay?.is_use) { null -> "未保存"; 1 -> "已启用"; else -> "未启用" }
        et_key1.setText(pay?.key1 ?: "")
        et_key2.setText(pay?.key2 ?: "")
        cb_use.isChecked = pay?.is_use == 1
    }

    private fun save() {
        val key1 = et_key1.text.toString().trim()
        val key2 = et_key2.text.toString().trim()
        if (cb_use.isChecked && (key1.isEmpty() || key2.isEmpty()) && payId != PaySettingUtil.ALI_IOT) {
            MyToast.showInfo("请填写支付参数")
            return
        }
        mViewModel?.save(isNetWork(), PaySetting(payId, key1, key2, is_use = if (cb_use.isChecked) 1 else 0)) {
            MyToast.showSuccess(it)
        }
    }

    override fun startObserve() {
        mViewModel?.pays?.observe(this) { show() }
    }
}
