/*
 * Runs the self-checkout cart. Codes that are typed, scanned or passed as the "selectData" extra
 * go to the view model's addItem, a tap on a row lowers that row's quantity, and the bag button
 * adds the item id saved in settings. The view model owns the cart and totals: OPType updates
 * redraw the list and paymentData updates redraw the totals line. Checkout posts the totals as a
 * sticky event and starts SelfPayActivity for a result; RESULT_OK sends the customer back to the
 * welcome screen.
 */
package com.lorrelin.front.ui.selfHelp.selfSale

import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.R
import com.lorrelin.front.dialog.SelfPayDialog
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.selfHelp.SelfWelcomeActivity
import com.lorrelin.front.ui.selfHelp.selfPay.SelfPayActivity
import com.lorrelin.front.ui.selfHelp.selfPay.SelfPayType
import com.lorrelin.front.util.VipBarCodePay
import com.lorrelin.setting.ui.selfShopping.SelfShoppingBagSettingActivity
import kotlinx.android.synthetic.main.front_activity_self_sale.*
import org.greenrobot.eventbus.EventBus

/**
 * 自助收银：扫码加购、增减数量、结账选择付款方式（付款码直接扫也可）
 */
class SelfSaleActivity : BaseMvvmActivity<SelfSaleViewModel>() {
    /**
     * Rows are plain TextViews bound straight from the view model's shoppingDetail, so the adapter
     * keeps no copy and must be redrawn after each change.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 16, 16, 16) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mViewModel?.shoppingDetail?.get(position) ?: return
            // 行金额同 SelfSaleViewModel 的计价：按金额卖的称重商品取秤的金额，其余 售价×数量
            val line = if (item.mWeigh?.type == "0" && item.unit.prcType == 0) item.mWeigh.sum else MyDataConvert.DoubleToDouble2(item.unit.sale_prc * item.amount)
            (holder.itemView as TextView).text = "${item.item_name}  ×${item.amount}  ¥${MyDataConvert.doubleToString2(line)}"
            // 点一下数量减一（为 1 时删除）
            holder.itemView.setOnClickListener { mViewModel?.numberChange(holder.adapterPosition, false, ::showError) }
        }

        override fun getItemCount() = mViewModel?.shoppingDetail?.size ?: 0
    }

    override fun setLayoutRes() = R.layout.front_activity_self_sale

    override fun init() {
        cart_rv.layoutManager = LinearLayoutManager(this)
        cart_rv.adapter = adapter
        add_bt.setOnClickListener { addItem(code_et.text.toString()) }
        code_et.setOnKeyListener { _, keyCode, event ->
            (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP).also { if (it) addItem(code_et.text.toString()) }
        }
        back_bt.setOnClickListener { toWelcome() }
        pay_bt.setOnClickListener { toPayDialog() }
        // 购物袋：自助购物设置里选的商品
        bag_bt.setOnClickListener {
            // The saved bag item id is read on each tap, so a change in settings applies without
            // reopening this screen.
            mViewModel?.onShoppingBag(SPUtil.getInstance().getInt(SelfShoppingBagSettingActivity.BAG_ITEM_KEY), ::showError)
        }
        // A code passed in at launch is added just as if it had been typed.
        intent.getStringExtra("selectData")?.let { addItem(it) }
    }

    private fun addItem(code: String) {
        if (code.isBlank()) return
        code_et.setText("")
        mViewModel?.addItem(code.trim(), ::showError)
    }

    private fun toPayDialog() {
        // With an empty cart no dialog opens; amount falls back to 0.0 only when no totals have
        // been posted yet.
        val amount = mViewModel?.paymentData?.value?.amount ?: 0.0
        if (mViewModel?.shoppingDetail.isNullOrEmpty()) return
        SelfPayDialog(this).setData(amount)
            .setPayTypeCallback { toPay(it, null) }
            .setPayBarCodeCallback { toPay(if (VipBarCodePay.isVipPayCode(it)) SelfPayType.VipPay else SelfPayType.WeChatPay, it) }
            .show()
    }

    /** 付款数据交给付款页面 */
    private fun toPay(type: SelfPayType, code: String?) {
        // Nothing is posted until the view model has totals. The event must be sticky because
        // SelfPayActivity takes it in its own init, after this screen has gone to the background.
        // Request code 1 ties the result to onActivityResult.
        val pay = mViewModel?.paymentData?.value ?: return
        EventBus.getDefault().postSticky(EventFront.SelfPaymentEvent().apply {
            amount = pay.amount
            orgAmt = pay.orgAmount
            number = pay.number
            discountedPrice = pay.discountedPrice
            vipInfo = mViewModel?.vip?.value
            details = mViewModel?.shoppingDetail
            this.type = type
        })
        startActivityForResult(Intent(this, SelfPayActivity::class.java).putExtra("payCode", code), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful payment ends the sale; cancelling or failing returns to this cart.
        if (requestCode == 1 && resultCode == RESULT_OK) toWelcome()
    }

    /** 返回键同返回按钮：回欢迎页（欢迎页已关闭） */
    override fun onBackPressed() = toWelcome()

    /**
     * Shared by the back button, the Back key and a paid sale.
     */
    private fun toWelcome() {
        startActivity(Intent(this, SelfWelcomeActivity::class.java))
        finish()
    }

    override fun startObserve() {
        // OPType serves only as a change signal; its value is ignored and the whole list is
        // rebound.
        mViewModel?.OPType?.observe(this) { adapter.notifyDataSetChanged() }
        mViewModel?.paymentData?.observe(this) {
            total_tv.text = "共${MyDataConvert.doubleToString(it.number)}件  合计：¥${MyDataConvert.doubleToString2(it.amount)}"
        }
    }
}
