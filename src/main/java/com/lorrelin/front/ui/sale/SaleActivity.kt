package com.lorrelin.front.ui.sale

import android.content.Intent
import android.widget.ArrayAdapter
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.eventbus.EventFront
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.front_activity_sale.*

/**
 * 零售收银：扫码/搜索商品加入购物车，改数量、价格、折扣，会员，挂单取单，整单促销后去收款（路由 /front_desk/SaleActivity）
 * 数量、价格、折扣、手机号、挂单号都在输入框里输入后点对应按钮
 */
class SaleActivity : BaseMvvmActivity<SaleViewModel>() {
    private var lastPending: String? = null

    override fun setLayoutRes() = R.layout.front_activity_sale

    override fun init() {
        val vm = mViewModel!!
        search_bt.setOnClickListener {
            val key = input() ?: return@setOnClickListener
            vm.onAccurateSearchDetails(key, true, { MyToast.showWarning("商品不存在：$it") }, { showError(it) }, {})
            search_et.setText("")
        }
        items_lv.setOnItemClickListener { _, _, position, _ -> vm.onItemClick(position) }
        cart_lv.setOnItemClickListener { _, _, position, _ -> vm.onShoppingClick(position) }
        qty_bt.setOnClickListener {
            val item = vm.getPreviousItem() ?: return@setOnClickListener
            val qty = input()?.toDoubleOrNull() ?: return@setOnClickListener
            if (vm.whetherSale(item, qty)) {
                item.amount = qty
                vm.allItemSpecPrc()
                vm.onNotifyShoppingData()
            }
        }
        price_bt.setOnClickListener {
            val item = vm.getPreviousItem() ?: return@setOnClickListener
            item.unit.sale_prc = input()?.toDoubleOrNull() ?: return@setOnClickListener
            item.unit.prcType = 2
            item.unit.spec = null
            vm.onNotifyShoppingData()
        }
        discount_bt.setOnClickListener { input()?.toDoubleOrNull()?.let { vm.onAllDiscount(it / 100) } }
        del_bt.setOnClickListener { vm.onDelShoppingItemVerifyGrant(this) }
        vip_bt.setOnClickListener { input()?.let { vm.convenientReadVip(it) {} } }
        pend_bt.setOnClickListener {
            vm.onPendingOrder { master, _ -> lastPending = master.sheet_no; MyToast.showSuccess("挂单成功：${master.sheet_no}") }
        }
        take_bt.setOnClickListener { (input() ?: lastPending)?.let { vm.onTakeOrder(it) } }
        pay_bt.setOnClickListener {
            if (vm.getShopping().value.isNullOrEmpty()) return@setOnClickListener
            vm.wholeOrderSpecOperation { toPayment() }
        }
        vm.onOpenNewOrder()
    }

    override fun startObserve() {
        val vm = mViewModel!!
        vm.getItems().observe(this) { list ->
            items_lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                list.map { "${it.item_subno}  ${it.item_name}  ￥${MyDataConvert.doubleToString(it.unit?.sale_prc ?: 0.0)}" })
        }
        vm.getShopping().observe(this) { list ->
            cart_lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
                list.map { "${it.item_name}  ${MyDataConvert.doubleToString3(it.amount)} × ￥${MyDataConvert.doubleToString(it.unit.sale_prc)}" })
            if (vm.mPrevious < list.size) cart_lv.setItemChecked(vm.mPrevious, true)
        }
        vm.getPaymentData().observe(this) {
            total_tv.text = "数量：${MyDataConvert.doubleToString3(it.number)}  原价：${MyDataConvert.doubleToString(it.orgAmount)}  " +
                    "优惠：${MyDataConvert.doubleToString(it.discountedPrice)}  应收：${MyDataConvert.doubleToString(it.amount)}"
        }
        vm.getVIP().observe(this) { vip_tv.text = if (it == null) "" else "会员：${it.vip_name}  ${it.vip_no}" }
    }

    private fun input(): String? = search_et.text.toString().trim().takeIf { it.isNotEmpty() }?.also { search_et.setText("") }

    /** 收款：付款数据以粘性事件交给 PaymentActivity，收款成功（结果 1）后开新单 */
    private fun toPayment() {
        val vm = mViewModel!!
        val pay = vm.getPaymentData().value ?: return
        val event = EventFront.PaymentEvent()
        event.amount = pay.amount
        event.actualAmount = pay.amount
        event.orgAmt = pay.orgAmount
        event.number = pay.number
        event.discountedPrice = pay.discountedPrice
        event.yYYer = vm.getYYY().value
        event.vipInfo = vm.getVIP().value
        event.details = vm.getShopping().value
        event.cyMaster = vm.getCyMaster().value
        EventBus.getDefault().postSticky(event)
        startActivityForResult(Intent().setClassName(this, "com.lorrelin.front.ui.payment.PaymentActivity"), PAY)
    }

    @Deprecated("startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAY && resultCode == 1) mViewModel?.onOpenNewOrder()
    }

    companion object {
        private const val PAY = 1
    }
}
