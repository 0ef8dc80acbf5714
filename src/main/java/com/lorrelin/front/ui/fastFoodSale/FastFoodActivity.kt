/*
 * Quick cash register: the amount typed on FastFoodKeyboard is settled in cash or by member card,
 * and the list of sales lets one be refunded. FastFoodViewModel holds the member read by readVip,
 * the mode-two flag and the sales list. This screen builds pos_pay rows and hands them to addPay
 * or handleReturn. Each completed payment or refund ends in done, which clears the input and
 * selection and reloads the list through masterListsData.
 */
package com.lorrelin.front.ui.fastFoodSale

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.OrdersLineAdapter
import com.lorrelin.front.view.FastFoodKeyboard
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 快餐收银：输入金额（可写成 12+0.5），现金或会员卡结算；模式二按当前时段商品计价；本班交易可退款
 * （路由 /front_desk/FastFoodActivity）
 */
class FastFoodActivity : BaseMvvmActivity<FastFoodViewModel>() {
    private var selected: pos_master? = null
    private val adapter = OrdersLineAdapter<pos_master> { h, m ->
        h.setText(R.id.name_tv, "${m.sheet_no}  ${TimeUtil.timeStamp2Date(m.oper_date, null)}${if (m.sale_type == 1) "  退款" else ""}")
            .setText(R.id.value_tv, MyDataConvert.doubleToString(m.real_amt))
        // The highlight compares by identity, so it shows only while selected is the same object
        // as a row in the current list.
        h.itemView.setBackgroundColor(if (m === selected) Color.parseColor("#BBDEFB") else Color.WHITE)
    }
    private val amountEt by lazy { findViewById<EditText>(R.id.amount_et) }

    override fun setLayoutRes() = R.layout.front_activity_fast_food

    override fun init() {
        findViewById<RecyclerView>(R.id.master_rv).apply { layoutManager = LinearLayoutManager(context); adapter = this@FastFoodActivity.adapter }
        // Tapping a row only records it and repaints the highlight; refund acts on the recorded
        // row.
        adapter.setOnItemClickListener { _, _, position -> selected = adapter.getItem(position); adapter.notifyDataSetChanged() }
        findViewById<FastFoodKeyboard>(R.id.keyboard_kb).apply {
            setView(amountEt)
            // The keyboard's OK settles in cash (pay type 0); its other action clears the amount.
            setOnClickListener { ok -> if (ok) pay(0) else amountEt.setText("") }
        }
        findViewById<Button>(R.id.back_bt).setOnClickListener { finish() }
        findViewById<Button>(R.id.vip_bt).setOnClickListener { readVip() }
        findViewById<Button>(R.id.vip_pay_bt).setOnClickListener { pay(4) }
        findViewById<Button>(R.id.refund_bt).setOnClickListener { refund() }
    }

    override fun startObserve() {
        // Rows with sale_type 2 are left out, and the rest are shown in the reverse of the view
        // model's order.
        mViewModel?.masterListsData?.observe(this) { adapter.setList(it.filter { m -> m.sale_type != 2 }.reversed()) }
        // 当前时段有模式二商品时可选模式二（按该商品价格收款）
        if (mViewModel?.whetherExistItem() == true) findViewById<CheckBox>(R.id.mode_two_cb).apply {
            visibility = View.VISIBLE
            text = "模式二：${mViewModel?.getFastPayItems()?.firstOrNull()?.item_name}"
            setOnCheckedChangeListener { _, checked -> mViewModel?.setIsModeTwo(checked) }
        }
        mViewModel?.getMastersData()
    }

    private fun readVip() {
        mViewModel?.getVip(isNetWork(), findViewById<EditText>(R.id.vip_et).text.toString().trim(), {
            findViewById<TextView>(R.id.vip_tv).text = "会员：${it.vip_name}(${it.vip_no})  余额：${MyDataConvert.doubleToString(it.spare_amt + it.give_amt)}"
        }, { findViewById<TextView>(R.id.vip_tv).text = it })
    }

    /** 金额：各段相加（键盘的 + 与 +0.5） */
    private fun amount(): Double = amountEt.text.toString().split('+').sumOf { MyDataConvert.StringToDouble(it.trim()) }

    /** 结算：payType 0 现金，4 会员卡 */
    private fun pay(payType: Int) {
        val vm = mViewModel ?: return
        // amount() adds the parts separated by +, so "12+0.5" gives 12.5 before DoubleToDouble2
        // converts it.
        val amt = MyDataConvert.DoubleToDouble2(amount())
        // In mode two this check is skipped, so a zero amount still reaches addPay.
        if (!vm.isModeTwo && amt <= 0) return MyToast.showWarning("请输入金额")
        val vip = vm.vipMsg
        if (payType == 4 && vip == null) return MyToast.showWarning("请先读会员")
        val pay = pos_pay().apply {
            pay_type = payType
            // pay_id is looked up in the local pay info table by pay type, with 0 when no entry
            // exists.
            pay_id = DaoUtils.getBiPayInfoManager().queryByPayType(payType)?.pay_id ?: 0
            pay_name = if (payType == 4) "金卡支付" else "现金"
            pay_amt = amt; fact_amt = amt; trade_type = 0; coin_id = 1; coin_rate = 1.0
            // Only card payments carry the member's card number and id; the check above guarantees
            // vip is set here.
            if (payType == 4) { card_no = vip?.vip_no; vip_id = vip?.vip_id ?: 0 }
        }
        // A failure shows a toast. Both success and card-deduction failure end in done, which
        // clears the amount and reloads the list.
        vm.addPay(pay, { MyToast.showError(it) }, { done("收款成功") }, { done("会员卡扣款失败") }, {})
    }

    /** 退款：所选销售单按原付款方式退回 */
    private fun refund() {
        val m = selected ?: return MyToast.showWarning("请选择需要退款的交易")
        // sale_type 1 marks a refund sheet (the list labels it 退款), so a refund cannot itself be
        // refunded.
        if (m.sale_type == 1) return MyToast.showWarning("退款单不能再退款")
        // Each payment except trade_type 3 is cloned and reversed. Its id is cleared so it saves
        // as a new row, its amounts are negated (a cash 12.5 becomes -12.5), and trade_type is set
        // to 4.
        val pays = m.paylist.filter { it.trade_type != 3 }.map {
            it.clone().apply { id = null; pay_amt = -pay_amt; fact_amt = -fact_amt; trade_type = 4 }
        }
        if (pays.isEmpty()) return MyToast.showWarning("该单没有付款记录")
        // The refund total is the sheet's real_amt. On failure only the loading box is hidden, and
        // the selection stays.
        mViewModel?.handleReturn(false, m.real_amt, pays, { done("退款成功") }, { onHideLoading() })
    }

    /**
     * Posted to the UI thread so it can touch views whichever thread the callback comes from.
     */
    private fun done(msg: String) = runOnUiThread {
        onHideLoading()
        MyToast.showInfo(msg)
        amountEt.setText("")
        selected = null
        mViewModel?.getMastersData()
    }
}
