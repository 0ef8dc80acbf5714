/*
 * Takes the payment that the self-checkout screen posted as a sticky event, shows the amount due,
 * and collects a payment code from the input box, the Enter key or a "payCode" extra given at
 * launch. init must run before pay, since pay reads the event it stores. startObserve turns each
 * payStatus update into an outcome: success finishes with RESULT_OK, failure shows an error
 * dialog, and timeout shows a dialog whose second action polls the payment again.
 */
package com.lorrelin.front.ui.selfHelp.selfPay

import android.view.KeyEvent
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.dialog.SelfPayErrDialog
import com.lorrelin.front.dialog.SelfPayTimeOutDialog
import com.lorrelin.front.eventbus.EventFront
import kotlinx.android.synthetic.main.front_activity_self_pay.*
import org.greenrobot.eventbus.EventBus

/**
 * 自助付款：出示付款码（扫码枪或输入），按付款结果成功返回、失败或超时提示
 */
class SelfPayActivity : BaseMvvmActivity<SelfPayViewModel>() {
    private lateinit var event: EventFront.SelfPaymentEvent

    override fun setLayoutRes() = R.layout.front_activity_self_pay

    override fun init() {
        // The sticky event is removed rather than just read, so it serves one pay screen; with no
        // event the activity finishes at once.
        event = EventBus.getDefault().removeStickyEvent(EventFront.SelfPaymentEvent::class.java) ?: return finish()
        mViewModel?.setPaymentData(event)
        amount_tv.text = "应付：¥${MyDataConvert.doubleToString2(event.amount)}"
        back_bt.setOnClickListener { finish() }
        confirm_bt.setOnClickListener { pay(code_et.text.toString()) }
        code_et.setOnKeyListener { _, keyCode, e ->
            (keyCode == KeyEvent.KEYCODE_ENTER && e.action == KeyEvent.ACTION_UP).also { if (it) pay(code_et.text.toString()) }
        }
        intent.getStringExtra("payCode")?.let { pay(it) }
    }

    private fun pay(code: String) {
        // Blank input is ignored, and the box is cleared before paying so the next scan starts
        // empty.
        if (code.isBlank()) return
        code_et.setText("")
        // VipPay goes to the member payment; every other type goes to toPay with a type code, and
        // types not listed fall to the last branch.
        when (event.type) {
            SelfPayType.VipPay -> mViewModel?.toVipPay(event.amount, code.trim())
            SelfPayType.AliPay -> mViewModel?.toPay(event.amount, code.trim(), "2", "自助收银", ::showError)
            SelfPayType.QuickPassPay -> mViewModel?.toPay(event.amount, code.trim(), "6", "自助收银", ::showError)
            else -> mViewModel?.toPay(event.amount, code.trim(), "1", "自助收银", ::showError)
        }
    }

    override fun startObserve() {
        mViewModel?.payStatus?.observe(this) {
            when (it.status) {
                SelfPayStatus.SUCCESS -> {
                    MyToast.showSuccess(mViewModel?.getVoiceMsg())
                    setResult(RESULT_OK)
                    finish()
                }
                SelfPayStatus.FAILURE -> SelfPayErrDialog(this).setErrMsg(it.msg).setOnClick {}.show()
                SelfPayStatus.TIMEOUT -> SelfPayTimeOutDialog(this).setOnClick({}, { mViewModel?.toPayPoll(::showError) }).show()
            }
        }
    }
}
