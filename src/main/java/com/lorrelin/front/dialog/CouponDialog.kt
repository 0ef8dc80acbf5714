/*
 * Records a coupon payment in one of two ways. Confirm turns the entered face value into a pos_pay
 * built from the payment_type passed in and hands it to couponClick. The member-coupon button
 * instead opens VipCouponDialog with the same items, member, receivable amount and payment type,
 * forwards its result to the same couponClick, and closes this dialog. The setters must be called
 * before show, because setUiBeforShow reads vipInfo and receivablePay.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info

/**
 * 优惠券支付：输入券面额，不超过应收；已登录会员时也可选会员的优惠券（VipCouponDialog）
 */
class CouponDialog(context: Context, private val payType: payment_type) : BaseDialog<CouponDialog>(context) {
    private lateinit var amtEt: EditText
    private var items: List<bi_item>? = null
    private var vipInfo: vip_info? = null
    private var receivablePay = 0.0
    private var couponClick: ((pos_pay) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_coupon

    override fun findView(rootView: View) {
        amtEt = rootView.findViewById(R.id.input_et)
        amtEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.vip_coupon_bt).setOnClickListener {
            // The button is visible only when vipInfo is set (see setUiBeforShow), which the
            // non-null assertion here relies on.
            VipCouponDialog(mContext).setVipInfo(vipInfo!!).setItems(items).setReceivablePay(receivablePay)
                .setSelectPay(payType).setDetermineListener { couponClick?.invoke(it) }.show()
            dismiss()
        }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener {
            val amt = amtEt.text.toString().trim().toDoubleOrNull()
            // Blank, non-numeric, zero and negative input are all rejected; e.g. "abc" parses to
            // null and "0" fails the check, and both leave the dialog open.
            if (amt == null || amt <= 0) {
                MyToast.showInfo("请输入优惠券面额")
                return@setOnClickListener
            }
            val pos = pos_pay()
            pos.pay_type = payType.pay_type
            pos.pay_id = payType.pay_id
            pos.pay_name = payType.pay_name
            // The record gets trade_type 0 and the member's id, or 0 when there is no member;
            // pay_amt copies fact_amt after conversion.
            pos.trade_type = 0
            pos.vip_id = vipInfo?.vip_id ?: 0
            pos.fact_amt = MyDataConvert.DoubleToDouble2(amt)
            pos.pay_amt = pos.fact_amt
            couponClick?.invoke(pos)
            dismiss()
        }
    }

    override fun setUiBeforShow() {
        amtEt.hint = "应收：${MyDataConvert.doubleToString(receivablePay)}，请输入优惠券面额"
        findViewById<View>(R.id.vip_coupon_bt).visibility = if (vipInfo != null) View.VISIBLE else View.GONE
    }

    fun setItems(list: List<bi_item>?) = apply { items = list }

    fun setVipInfo(vip: vip_info?) = apply { vipInfo = vip }

    fun setReceivablePay(amt: Double) = apply { receivablePay = amt }

    fun setCouponClick(l: (pos_pay) -> Unit) = apply { couponClick = l }
}
