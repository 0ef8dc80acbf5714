/*
 * Retail checkout screen that turns scans, searches and taps into calls on SaleViewModel and
 * redraws its lists from the view model's LiveData. Most buttons either open a dialog whose result
 * is written into the view model or call a view model action directly. startObserve rebuilds each
 * list adapter whenever its data changes. Scale and AI-scale results arrive through EventBus
 * subscriptions registered in init and removed in onDestroy, and weighing runs only between
 * onResume and onPause. Payment, new items and face login run in other activities, and
 * onActivityResult routes their results by request code.
 */
package com.lorrelin.front.ui.sale

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.ArrayAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.dialog.FastOtherPaymentDialog
import com.lorrelin.front.dialog.FastPaymentDialog
import com.lorrelin.front.dialog.PayManualConfirmationDialog
import com.lorrelin.front.dialog.SaleChangePriceDialog
import com.lorrelin.front.dialog.SaleDiscountDialog
import com.lorrelin.front.dialog.SaleNumberDialog
import com.lorrelin.front.dialog.SaleSpecGiveDialog
import com.lorrelin.front.dialog.SaleStationDialog
import com.lorrelin.front.dialog.SaleVipReadDialog
import com.lorrelin.front.dialog.StockInquiryDialog
import com.lorrelin.front.dialog.TakeOrderDialog
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.facePay.wxfacepay.WeChatFacePayActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.food_data.cy_posmaster
import com.lorrelin.sqllibrary.manager.spec.SpecPriceManager
import com.lorrelin.sqllibrary.data.GuaDan
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.android.synthetic.main.front_activity_sale.*

/**
 * 零售收银：扫码/搜索商品加入购物车，改数量、价格、折扣，会员，挂单取单，整单促销后去收款（路由 /front_desk/SaleActivity）
 * 数量、改价、折扣、会员、取单、库存、台/牌号用各自的弹窗
 */
class SaleActivity : BaseMvvmActivity<SaleViewModel>() {
    override fun setLayoutRes() = R.layout.front_activity_sale

    override fun init() {
        val vm = mViewModel!!
        search_bt.setOnClickListener {
            // Blank input is ignored. input() clears the field only when it returns text.
            val key = input() ?: return@setOnClickListener
            search(key)
        }
        // 称重商品按电子秤的重量卖
        items_lv.setOnItemClickListener { _, _, position, _ ->
            vm.onItemClick(position, vm.getWeighData().value?.takeIf { vm.getItems().value?.getOrNull(position)?.item_flag == 1 }?.weighStr?.toDoubleOrNull())
        }
        tare_bt.setOnClickListener { Event.tareWeigh.getInstance() }
        zero_bt.setOnClickListener { Event.zeroWeigh.getInstance() }
        // Needed for the onWeigh and onAi subscribers below. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        cart_lv.setOnItemClickListener { _, _, position, _ -> vm.onShoppingClick(position) }
        cls_lv.setOnItemClickListener { _, _, position, _ -> vm.onClsClick(position) }
        // Acts on the cart line the view model treats as current, and does nothing when there is
        // none.
        qty_bt.setOnClickListener { vm.getPreviousItem()?.let { changeNumber(it) } }
        price_bt.setOnClickListener {
            val item = vm.getPreviousItem() ?: return@setOnClickListener
            // orgAmount passes the whole order's original amount for the dialog to show alongside
            // the line.
            SaleChangePriceDialog(this).setData(item, orgAmount()).setAllData(vm.getShopping().value)
                .setOnClickListener { value, isAll ->
                    if (!vm.whetherDiscount(isAll, 1)) MyToast.showWarning("商品不允许改价！")
                    else if (isAll) vm.onAllChangePrice(value)
                    else {
                        item.unit.sale_prc = value
                        // A changed price is marked prcType 2 (a discount uses 1), and spec is
                        // cleared before the cart is refreshed.
                        item.unit.prcType = 2
                        item.unit.spec = null
                        vm.onNotifyShoppingData()
                    }
                }.show()
        }
        discount_bt.setOnClickListener {
            val item = vm.getPreviousItem() ?: return@setOnClickListener
            SaleDiscountDialog(this).setData(item, orgAmount()).setAllData(vm.getShopping().value)
                .setOnClickListener { rate, isAll ->
                    if (!vm.whetherDiscount(isAll, 0)) MyToast.showWarning("商品不允许打折！")
                    else if (isAll) vm.onAllDiscount(rate / 100)
                    else {
                        // Example: pos_prc 20 at rate 85 gives a sale price of 17. The whole-order
                        // path passes 0.85 instead.
                        item.unit.sale_prc = item.unit.pos_prc * rate / 100
                        item.unit.prcType = 1
                        item.unit.spec = null
                        vm.onNotifyShoppingData()
                    }
                }.show()
        }
        // 赠送：所选行改为赠品（价格 0），再点一次还原
        give_bt.setOnClickListener { vm.onGive { MyToast.showWarning(it) } }
        // Deletion goes through the view model's permission check, which needs this activity.
        del_bt.setOnClickListener { vm.onDelShoppingItemVerifyGrant(this) }
        vip_bt.setOnClickListener {
            SaleVipReadDialog(this).setData(vm.getVIP().value).setOnClickListener { vm.setVipInfo(it) }.setOnFaceUserClick { faceVip() }.show()
        }
        // 营业员：从员工中选，销售单记其编号（yyy_no）
        yyy_bt.setOnClickListener {
            // Dialog entries keep the order of opers, so the tapped index selects the same
            // operator.
            val opers = DaoUtils.getmSysOperManager().all
            AlertDialog.Builder(this).setTitle("营业员").setItems(opers.map { "${it.oper_no}  ${it.oper_name}" }.toTypedArray()) { _, i ->
                vm.getYYY().value = opers[i]
            }.show()
        }
        pend_bt.setOnClickListener {
            // Pending an order only makes sense with goods in the cart. The callback prints the
            // voucher for the new sheet.
            if (vm.getShopping().value.isNullOrEmpty()) return@setOnClickListener
            vm.onPendingOrder { master, _ ->
                MyToast.showSuccess("挂单成功：${master.sheet_no}")
                // 挂单凭证（经营参数 40054 开启时打印），取单时凭单号取
                Event.PrintGDEventBus.getInstance(GuaDan("挂单凭证", master.sheet_no, Parameters.BranchName ?: "", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"),
                    master.real_amt, master.number, Parameters.OperName ?: "", "", master))
            }
        }
        take_bt.setOnClickListener { TakeOrderDialog(this).setOnClickListener { vm.onTakeOrder(it) }.show() }
        stock_bt.setOnClickListener {
            // Each selected stock row's barcode is searched as if scanned, so the rows are added
            // one by one. Rows without a barcode are skipped.
            StockInquiryDialog(this).setOnBackCall { list -> list.filter { it.isSelected }.forEach { s -> s.item_barcode?.let { search(it) } } }.show()
        }
        station_bt.setOnClickListener {
            // Does nothing when there is no dine-in master.
            val master = vm.getCyMaster().value ?: return@setOnClickListener
            SaleStationDialog(this, master).setOnClickListener { vm.setCyMaster(it) }.show()
        }
        pay_bt.setOnClickListener {
            if (vm.getShopping().value.isNullOrEmpty()) return@setOnClickListener
            // 整单促销后，有满足条件的赠送先选赠品再收款
            vm.wholeOrderSpecOperation {
                vm.wholeOrderSpecGive({ toPayment() }) { gives ->
                    SaleSpecGiveDialog(this).setGiveData(gives).onDropOut { toPayment() }
                        .onDetermine { vm.wholeOrderGiveSpecOperation(it) { toPayment() } }.show()
                }
            }
        }
        // Startup order: read settings, open a new order, assign a table number, then load
        // categories.
        vm.requireSys()
        vm.onOpenNewOrder()
        vm.onTableNumberAdd()
        vm.initCls()
    }

    /** 电子秤：在本页时连续取重，离开时停止 */
    override fun onResume() = super.onResume().also { Event.InitWeigh.getInstance(); Event.getWeigh.getInstance() }

    // Weighing stops before the activity pauses, so readings do not arrive while another screen is
    // shown.
    override fun onPause() = Event.stopGetWeigh.getInstance().also { super.onPause() }

    override fun onDestroy() = EventBus.getDefault().unregister(this).also { super.onDestroy() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeigh(event: Event.sendWeigh) { mViewModel?.getWeighData()?.value = event }

    /** AI秤识别结果：显示识别到的商品 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAiGoods(event: Event.AiMatchingGoods) { mViewModel?.aiGoodsShow(event.matchingTag, event.goods, event.empty == true) }

    /** AI秤未初始化成功：不再反馈识别结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAiInit(event: Event.AIInitStatus) { if (!event.isInitSuccess) mViewModel?.aiIdentify = false }

    // A key is treated as a payment code only when dePayCode accepts it and the cart has goods.
    // Otherwise it becomes an exact item search that offers to create the item when not found.
    private fun search(key: String) = if (mViewModel!!.dePayCode(key) && !mViewModel!!.getShopping().value.isNullOrEmpty()) fastPay(key) else
        mViewModel!!.onAccurateSearchDetails(key, true, { askNewItem(it) }, { showError(it) }, {})

    /** 条码查不到商品：询问是否新建，新建后的商品加入购物车 */
    private fun askNewItem(code: String) = WarningDialog(this).settleContent("商品不存在：$code，是否新建商品？").setOnComfirmClickListener {
        // The new item comes back through onActivityResult under NEW_ITEM as the item_id extra.
        ARouter.getInstance().build("/front/QuickNewItemActivity").withString("quick_new_item", code).navigation(this, NEW_ITEM)
    }.show()

    /** 微信刷脸会员登录：取得 openId 后查会员，未绑定时输入手机号绑定（没有会员则新建） */
    private fun faceVip() {
        // Face login needs the pay configuration for the current SoftId and BranchNo.
        if (DaoUtils.getVPayConfigManager().getVPayData(Parameters.SoftId, Parameters.BranchNo) == null)
            return MyToast.showInfo("请先到系统-支付配置里面配置好威支付参数！")
        startActivityForResult(Intent(this, WeChatFacePayActivity::class.java).putExtra("payAmt", -1.0), FACE)
    }

    private fun onFaceUser(openId: String, nickname: String) {
        val vm = mViewModel!!
        // The phone-entry dialog binds the entered number to this openId through vipBindOpenId.
        vm.wxOpenIdQueryVip(isNetWork(), openId, { onShowLoading(it) }, { onHideLoading() }, { showError(it) }, {
            val phone = EditText(this).apply { hint = "手机号" }
            AlertDialog.Builder(this).setTitle("绑定会员").setView(phone).setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    vm.vipBindOpenId(isNetWork(), phone.text.toString().trim(), openId, nickname, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
                }.show()
        }) {}
    }

    /** 扫到付款码：快速支付（开启第三方快速支付时走第三方，否则威支付），成功或人工确认（确认后关掉支付框）后结算并开新单 */
    private fun fastPay(code: String) {
        // No payment data means there is nothing to pay for.
        val event = paymentEvent() ?: return
        val settle = { pays: List<pos_pay> -> mViewModel!!.toPaySettlement(event, pays) {} }
        // lateinit lets the confirm callback refer to the dialog created below it. The dialog is
        // assigned before it is shown, so no callback can run first.
        lateinit var dialog: Dialog
        // After manual confirmation the payment dialog is closed, then the confirmed payment is
        // settled on its own.
        val confirm = { pay: pos_pay -> PayManualConfirmationDialog(this, pay).setCallBack { dialog.dismiss(); settle(listOf(it)) }.show() }
        // The third-party dialog returns a list of payments for settlement, while
        // FastPaymentDialog returns a single one that is wrapped in a list.
        dialog = if (ChannelUtils.isVD() && Parameters.whetherUseOtherFastPay())
            FastOtherPaymentDialog(this, code, event.amount).setCallback({}, settle, confirm)
        else FastPaymentDialog(this, code, event.amount, null).setCallback({}, { settle(listOf(it)) }, confirm)
        dialog.show()
    }

    private fun orgAmount() = mViewModel!!.getPaymentData().value?.orgAmount ?: 0.0

    /** 改数量：可选单位时一并换单位 */
    private fun changeNumber(item: bi_item) {
        val vm = mViewModel!!
        SaleNumberDialog(this).setData(item).setOnClickListener { qty ->
            if (vm.whetherSale(item, qty - item.amount)) {
                item.amount = qty
                vm.allItemSpecPrc()
            }
        }.show()
    }

    /** 台/牌号重置后带回的桌台单 */
    fun getCyMaster(isSetUp: Boolean, master: cy_posmaster) {
        if (isSetUp) mViewModel?.setCyMaster(master)
    }

    override fun startObserve() {
        val vm = mViewModel!!
        vm.getItems().observe(this) { list ->
            items_lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                list.map { "${it.item_subno}  ${it.item_name}  ￥${MyDataConvert.doubleToString((it.unit ?: bi_item_unit(it, it.unit_id)).sale_prc)}" })
        }
        // 分类：热销和一级分类，点分类列出它（含下级）的商品
        vm.cls.observe(this) { list ->
            cls_lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, list.map { it.clsName })
            // Highlights the category flagged checkBox, at first the hot-selling node when it is
            // present. With no flagged entry, nothing is highlighted.
            list.indexOfFirst { it.checkBox }.takeIf { it >= 0 }?.let { cls_lv.setItemChecked(it, true) }
        }
        vm.getYYY().observe(this) { yyy_bt.text = if (it == null) "营业员" else "营业员：${it.oper_name}" }
        vm.getShopping().observe(this) { list ->
            cart_lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
                list.map { "${it.item_name}  ${MyDataConvert.doubleToString3(it.amount)} × ￥${MyDataConvert.doubleToString(it.unit.sale_prc)}" })
            // Keeps the current cart line highlighted after each rebuild when its index is still
            // inside the list.
            if (vm.mPrevious < list.size) cart_lv.setItemChecked(vm.mPrevious, true)
        }
        vm.getPaymentData().observe(this) {
            total_tv.text = "数量：${MyDataConvert.doubleToString3(it.number)}  原价：${MyDataConvert.doubleToString(it.orgAmount)}  " +
                    "优惠：${MyDataConvert.doubleToString(it.discountedPrice)}  应收：${MyDataConvert.doubleToString(it.amount)}"
        }
        vm.getVIP().observe(this) {
            vip_tv.text = if (it == null) "" else "会员：${it.vip_name}  ${it.vip_no}"
            // A member change with goods in the cart clears the promotion price cache, so every
            // line is repriced for the new member.
            if (it != null && !vm.getShopping().value.isNullOrEmpty()) { SpecPriceManager.getInstance().clearCache(); vm.allItemSpecPrc() }
        }
        vm.getWeighData().observe(this) { weigh_tv.text = "重量：${it?.weighStr}kg${if (it?.isStable == true) " 稳定" else ""}" }
        // The view model can ask for the quantity dialog on the current line by posting
        // ChangeNumber.
        vm.getSaleFunType().observe(this) { if (it == SaleFunType.ChangeNumber) vm.getPreviousItem()?.let { item -> changeNumber(item) } }
    }

    private fun input(): String? = search_et.text.toString().trim().takeIf { it.isNotEmpty() }?.also { search_et.setText("") }

    /** 收款：付款数据以粘性事件交给 PaymentActivity，收款成功（结果 1）后开新单 */
    private fun toPayment() {
        // Sticky, so PaymentActivity can read the event after it starts. Without payment data
        // nothing is posted and no activity starts.
        EventBus.getDefault().postSticky(paymentEvent() ?: return)
        startActivityForResult(Intent().setClassName(this, "com.lorrelin.front.ui.payment.PaymentActivity"), PAY)
    }

    private fun paymentEvent(): EventFront.PaymentEvent? {
        val vm = mViewModel!!
        val pay = vm.getPaymentData().value ?: return null
        val event = EventFront.PaymentEvent()
        event.amount = pay.amount
        // Both the amount and the actual amount start as the order's receivable amount.
        event.actualAmount = pay.amount
        event.orgAmt = pay.orgAmount
        event.number = pay.number
        event.discountedPrice = pay.discountedPrice
        event.yYYer = vm.getYYY().value
        event.vipInfo = vm.getVIP().value
        event.details = vm.getShopping().value
        event.cyMaster = vm.getCyMaster().value
        return event
    }

    @Deprecated("startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The created item is looked up by id and added to the cart only when setUnitValue returns
        // true.
        if (requestCode == NEW_ITEM && resultCode == RESULT_OK) DaoUtils.getmBiTItemInfoManger().queryByItemNo(data?.getIntExtra("item_id", 0) ?: 0)
            ?.clone()?.let { if (mViewModel!!.setUnitValue(it)) mViewModel!!.addShopping(it) }
        if (requestCode == FACE && resultCode == RESULT_OK) data?.getStringExtra("openid")?.let { onFaceUser(it, data.getStringExtra("nickname") ?: "") }
        if (requestCode != PAY) return
        // The table number is updated on every return from payment, but a new order opens only for
        // result 1.
        mViewModel?.onTableNumberAdd(resultCode)
        if (resultCode == 1) mViewModel?.onOpenNewOrder()
    }

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the three returning activities apart.
         */
        private const val PAY = 1
        private const val NEW_ITEM = 2
        private const val FACE = 3
    }
}
