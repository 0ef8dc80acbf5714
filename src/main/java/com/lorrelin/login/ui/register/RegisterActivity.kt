/*
 * Registration screen that loads business types, trades and regions into spinners, sends the SMS
 * code and submits the registration. The fetched lists are kept in fields that run parallel to the
 * spinner entries, so a selected position maps back to its id or text. Registration starts only
 * when the phone, code, password and shop name pass local checks, and the screen closes on
 * success.
 */
package com.lorrelin.login.ui.register

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.login.R
import com.lorrelin.login.data.BaseRequestRegister
import com.lorrelin.login.data.BizTypeResult
import com.lorrelin.login.data.RegTradeResult
import com.lorrelin.login.data.RegisterBean
import com.lorrelin.login.data.RegisterEmptyBean
import com.lorrelin.login.ui.useprotocol.UserProtocolActivity
import kotlinx.android.synthetic.main.login_activity_register.*

/**
 * 注册界面：手机验证码、店名、联系人、商城版本、行业、地区
 */
class RegisterActivity : BaseMvvmActivity<RegisterViewModel>() {
    // Index-aligned with the spinner items: position i in sp_biz_type is bizTypes[i].
    private var bizTypes: List<BizTypeResult> = emptyList()
    private var trades: List<RegTradeResult> = emptyList()
    private var areas: List<String> = emptyList()

    override fun setLayoutRes() = R.layout.login_activity_register

    override fun init() {
        back_rl.setOnClickListener { finish() }
        tv_protocol.setOnClickListener { startActivity(Intent(this, UserProtocolActivity::class.java)) }
        tv_get_code.setOnClickListener { getCode() }
        bt_register.setOnClickListener { toRegister() }
        // The token result is only logged.
        mViewModel?.getToken { MyLog.i(it) }
        mViewModel?.getBizType(RegisterEmptyBean(), ::onShowLoading, {
            bizTypes = it
            fill(sp_biz_type, it.map { b -> b.bizName })
        }, ::showError, ::onHideLoading)
        mViewModel?.getRegTrade(RegisterEmptyBean(), ::onShowLoading, {
            trades = it
            fill(sp_trade, it.map { t -> t.trade_name })
        }, ::showError, ::onHideLoading)
        // Example: province P with city C and counties X and Y gives "P C X" and "P C Y". A city
        // with no counties gives "P C", and a province with no cities gives "P". A null city or
        // county label prints as null.
        mViewModel?.getCityInfo(BaseRequestRegister(), ::onShowLoading, { list ->
            // 省 市 区 平铺为一项
            areas = list.flatMap { p ->
                p.children.orEmpty().flatMap { c ->
                    c.children.orEmpty().map { "${p.label} ${c.label} ${it.label}" }.ifEmpty { listOf("${p.label} ${c.label}") }
                }.ifEmpty { listOf(p.label ?: "") }
            }
            fill(sp_area, areas)
        }, ::showError, ::onHideLoading)
    }

    private fun fill(sp: Spinner, names: List<String?>) {
        // Null names become empty entries, so positions stay aligned with the source list.
        sp.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names.map { it ?: "" })
    }

    private fun getCode() {
        val phone = et_phone.text.toString().trim()
        // Only the trimmed length is checked, so any 11 characters pass.
        if (phone.length != 11) {
            MyToast.showInfo("请确认输入的手机号码是否正确")
            return
        }
        mViewModel?.getPhoneCode(isNetWork(), BaseRequestRegister(phone), { MyToast.showInfo(it) }, ::showError) {
            // 注册token已重新获取，再点一次获取验证码
        }
    }

    private fun toRegister() {
        val phone = et_phone.text.toString().trim()
        val code = et_code.text.toString().trim()
        val pw = et_pw.text.toString()
        val name = et_inc_name.text.toString().trim()
        when {
            // Checks run in order and only the first failure is shown. For the optional fields,
            // getOrNull turns an empty spinner's position -1 into null, and a blank contact
            // becomes null.
            phone.length != 11 -> MyToast.showInfo("请确认输入的手机号码是否正确")
            code.isEmpty() -> MyToast.showInfo("短信验证码不能为空")
            pw.isEmpty() -> MyToast.showInfo("密码不能为空")
            name.isEmpty() -> MyToast.showInfo("店铺名称不能为空")
            else -> mViewModel?.register(
                isNetWork(),
                RegisterBean(
                    mobile = phone, mobileCode = code, password = pw, inc_name = name,
                    link_man = et_link_man.text.toString().trim().ifEmpty { null },
                    bizType = bizTypes.getOrNull(sp_biz_type.selectedItemPosition)?.bizType,
                    trade_id = trades.getOrNull(sp_trade.selectedItemPosition)?.trade_id,
                    area_addr = areas.getOrNull(sp_area.selectedItemPosition)
                ), ::onShowLoading, {
                    // Shows the server message, then returns to the previous screen.
                    MyToast.showInfo(it)
                    finish()
                }, ::showError, ::onHideLoading
            )
        }
    }

    override fun startObserve() {
    }

    override fun providerVMClass() = RegisterViewModel::class.java
}
