/*
 * Asks for a group-buying coupon code for the given payment type and shows the receivable amount
 * in the hint. A non-empty code only produces a warning that verification failed and nothing was
 * paid. No pos_pay is built and the dialog stays open, so the cashier leaves it with cancel.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.vpaylib.coupons.data.UseCouponsResult

/**
 * 抖音团购券：输入券码核销；核销服务未接入时不记录支付
 */
class DYCouponDialog(context: Context, private val payType: payment_type) : BaseDialog<DYCouponDialog>(context) {
    private lateinit var codeEt: EditText
    private var receivablePay = 0.0
    private var dyCouponClick: ((pos_pay, UseCouponsResult) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_input

    override fun findView(rootView: View) {
        codeEt = rootView.findViewById(R.id.input_et)
        codeEt.hint = "请输入团购券码"
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener {
            // An empty code shows a prompt instead, and the dialog also stays open.
            if (codeEt.text.toString().trim().isEmpty()) {
                MyToast.showInfo("请输入团购券码")
                return@setOnClickListener
            }
            // Uses a fixed label when pay_name is null.
            MyToast.showWarning("${payType.pay_name ?: "抖音支付"}：券码核销失败，未支付")
        }
    }

    override fun setUiBeforShow() {
        codeEt.hint = "应收：${MyDataConvert.doubleToString(receivablePay)}，请输入团购券码"
    }

    fun setReceivablePay(amt: Double) = apply { receivablePay = amt }

    fun setDyCouponClick(l: (pos_pay, UseCouponsResult) -> Unit) = apply { dyCouponClick = l }
}
