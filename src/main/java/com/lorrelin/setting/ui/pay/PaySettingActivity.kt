/*
 * Edits payment channel settings. Channel buttons built from PaySettingUtil.channels call open,
 * which sets payId and the field hints and then fills the form from the pays LiveData; the pays
 * observer redraws the form whenever a download or save lands. save checks the inputs and passes a
 * PaySetting for payId to the view model. The fast-pay button copies values from Parameters into
 * UrlConstants, queries the gateway, and lets the user pick a channel. The choice, or its removal,
 * is written under three SPUtil keys and to Parameters.otherPayBean at once.
 */
package com.lorrelin.setting.ui.pay

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.download.data.request.PaySetting
import com.lorrelin.integrationPayment.bean.TpcCustInfo
import com.lorrelin.integrationPayment.interfaces.QueryTpcInfoListener
import com.lorrelin.integrationPayment.net.UrlConstants
import com.lorrelin.integrationPayment.ui.paytype_info.PayTypePresenter
import com.lorrelin.sqllibrary.data.OtherPayBean
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.setting.R
import com.lorrelin.setting.util.PaySettingUtil
import kotlinx.android.synthetic.main.setting_activity_pay_setting.*

/**
 * 支付渠道（路由 /setting/PaySettingActivity）：选渠道，填两项参数、是否启用，保存到后台后读回并载入收款参数；
 * 多支付管理：从综合支付网关取通道，选定的记为收银的第三方快速支付
 */
class PaySettingActivity : BaseMvvmActivity<PaySettingViewModel>() {
    // Starts on VPAY; open changes it, and save sends it as the channel id.
    private var payId = PaySettingUtil.VPAY

    override fun setLayoutRes() = R.layout.setting_activity_pay_setting

    override fun init() {
        PaySettingUtil.channels.forEach { (id, name) ->
            ll_channels.addView(Button(this).apply { text = name; setOnClickListener { open(id) } })
        }
        back_rl.setOnClickListener { finish() }
        bt_save.setOnClickListener { save() }
        bt_fast_other_pay.setOnClickListener { pickFastOtherPay() }
        // The form is drawn before getPays returns, so it shows the not-saved state until the pays
        // observer calls show again.
        open(payId)
        mViewModel?.getPays(isNetWork())
    }

    private fun open(id: Int) {
        payId = id
        // VPAY and VPAY2 share labelled hints; every other channel gets generic ones.
        val vpay = id == PaySettingUtil.VPAY || id == PaySettingUtil.VPAY2
        et_key1.hint = if (vpay) "商户支付号" else "参数1"
        et_key2.hint = if (vpay) "支付密钥" else "参数2"
        show()
    }

    /** 显示后台保存的本渠道参数 */
    private fun show() {
        // Null when no data has arrived yet or the channel has no saved row; both cases show as
        // not saved with empty fields.
        val pay = mViewModel?.pays?.value?.get(payId)
        // is_use 1 shows as enabled; any other saved value shows as not enabled.
        tv_channel.text = "当前渠道：${PaySettingUtil.channels[payId]}  " + when (pay?.is_use) { null -> "未保存"; 1 -> "已启用"; else -> "未启用" }
        et_key1.setText(pay?.key1 ?: "")
        et_key2.setText(pay?.key2 ?: "")
        cb_use.isChecked = pay?.is_use == 1
    }

    private fun save() {
        val key1 = et_key1.text.toString().trim()
        val key2 = et_key2.text.toString().trim()
        // Both keys are required only when enabling, and ALI_IOT is exempt. Example: enabling JD
        // with key2 empty is blocked, while enabling ALI_IOT with both keys empty is saved.
        if (cb_use.isChecked && (key1.isEmpty() || key2.isEmpty()) && payId != PaySettingUtil.ALI_IOT) {
            MyToast.showInfo("请填写支付参数")
            return
        }
        mViewModel?.save(isNetWork(), PaySetting(payId, key1, key2, is_use = if (cb_use.isChecked) 1 else 0)) {
            MyToast.showSuccess(it)
        }
    }

    /** 多支付管理：网关的支付通道（用威支付参数登录），选中的通道写入偏好并立即启用；选“不用”清掉 */
    private fun pickFastOtherPay() {
        UrlConstants.bw_no = Parameters.getBwNo()
        UrlConstants.bw_apikey = Parameters.getPw()
        UrlConstants.cust_no = Parameters.SoftId.toString()
        UrlConstants.branch_no = Parameters.BranchNo
        UrlConstants.jh = Parameters.getJH()
        PayTypePresenter().getTpcInfo(object : QueryTpcInfoListener {
            override fun onQuerySuccess(list: List<TpcCustInfo.TpcCustBean>) {
                AlertDialog.Builder(this@PaySettingActivity).setTitle("第三方快速支付")
                    .setItems((list.map { it.tpc_name } + "不用").toTypedArray()) { _, i ->
                        val tpc = list.getOrNull(i)
                        // The appended 不用 item has index list.size, so getOrNull gives null and
                        // all three keys are stored empty, which PaySettingUtil.load reads as no
                        // channel.
                        SPUtil.getInstance().put(Constant.SALE_FAST_OTHER_PAY_TPC_NO, tpc?.tpc_no ?: "")
                        SPUtil.getInstance().put(Constant.SALE_FAST_OTHER_PAY_TPC_DATA, tpc?.tpc_data ?: "")
                        SPUtil.getInstance().put(Constant.SALE_FAST_OTHER_PAY_TPC_NAME, tpc?.tpc_name ?: "")
                        // Set directly as well, so the choice takes effect without reloading pay
                        // settings.
                        Parameters.otherPayBean = tpc?.let { OtherPayBean(it.tpc_no, it.tpc_data, it.tpc_name) }
                    }.show()
            }

            override fun onQueryFailure(msg: String?) = MyToast.showError("获取支付通道失败：$msg")
        })
    }

    override fun startObserve() {
        // Each new pays value redraws the form for the current payId.
        mViewModel?.pays?.observe(this) { show() }
    }
}
