/*
 * Runs the checkout payment screen. It receives the order as a sticky PaymentEvent, checks that
 * the item totals match the amount due, and applies automatic wipe-zero from configuration. The
 * cashier then collects the balance through cash, member card, coupons, bank card, face pay, VPay,
 * JD or LianDi. Completed tenders become pos_pay records handed to PaymentViewModel through
 * addPay, and the view model's PayDetailData and pay-list LiveData drive the paid, waiting and
 * keypad displays. Results from external payment screens arrive in onActivityResult and are turned
 * into records by the four-argument toOtherPay. On success, paySuccessful updates the customer
 * display, may show change, and finishes with result code 1.
 */
package com.lorrelin.front.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.liandi_pay.bean.bi_item_info
import com.example.liandi_pay.ui.LianPayActivity
import com.example.liandi_pay.util.CashierUtil
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.data.WarningType
import com.lorrelin.corelibrary.dialog.WarningCountDialog
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.PaymentDetailAdapter
import com.lorrelin.front.adapter.PaymentPaidAdapter
import com.lorrelin.front.adapter.PaymentPayWayAdapter
import com.lorrelin.front.dialog.AllMemoDialog
import com.lorrelin.front.dialog.BankCarPayDialog
import com.lorrelin.front.dialog.CouponDialog
import com.lorrelin.front.dialog.DYCouponDialog
import com.lorrelin.front.dialog.PayTypeSelectDialog
import com.lorrelin.front.dialog.SaleAllChangePrcDialog
import com.lorrelin.front.dialog.VipPayDialog
import com.lorrelin.front.dialog.VipVerifyDialog
import com.lorrelin.front.dialog.WipeZeroDialog
import com.lorrelin.front.eventbus.EventFront.PaymentEvent
import com.lorrelin.VD.AliPayLoTActivity
import com.lorrelin.front.ui.facePay.aliface.AliFacePayActivity
import com.lorrelin.front.ui.facePay.wxfacepay.WeChatFacePayActivity
import com.lorrelin.front.util.PaymentListUtil
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.hardware.manager.PayManager
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.ItemToGoodsDetail
import com.lorrelin.sqllibrary.data.PayDetailData
import com.lorrelin.sqllibrary.data.WipeZeroData
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.manager.WipeZeroManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.OperUntils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.coupons.data.UseCouponsResult
import com.lorrelin.vpaylib.vpay.content.VPayActivity
import kotlinx.android.synthetic.main.front_activity_payment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.regex.Pattern

/**
 * 收银收款界面
 */
class PaymentActivity : BaseMvvmActivity<PaymentViewModel>(), View.OnClickListener {

    /**
     * 适配器明细
     */
    private val adapterDetail: PaymentDetailAdapter by lazy {
        PaymentDetailAdapter()
    }

    /**
     * 适配器支付方式
     */
    var mPayItems = ArrayList<payment_type>()
    /**
     * The adapter wraps mPayItems itself. Clearing and refilling that list in init or in the
     * setup-dialog callback changes what the grid shows once setNewData is called.
     */
    private val adapterPay: PaymentPayWayAdapter by lazy {
        PaymentPayWayAdapter(mPayItems)
    }

    /**
     * 适配器支付方式记录
     */
    private val adapterPaid: PaymentPaidAdapter by lazy {
        PaymentPaidAdapter()
    }

    /**
     * 操作权限
     */
    private val operUntils: OperUntils by lazy {
        OperUntils()
    }

    /**
     * Kept so that a new Douyin coupon request can close a dialog that is still open before it
     * builds another.
     */
    private var dYCouponDialog: DYCouponDialog? = null

    /**
     * 小键盘金额限制
     */
    val pattern: Pattern = Pattern.compile("^[0-9]{0,9}(\\.[0-9]{0,3})?$")

    /**
     * 数据
     */
    var paymentData: PaymentEvent? = null

    /**
     * 保存原数据
     */
    private var orgPaymentData: PaymentEvent? = null

    /**
     * Mirror of the details last shown by showAmtData. The coupon, VPay, JD and LianDi flows read
     * their goods data from it.
     */
    private var detailList: MutableList<bi_item>? = null
    /**
     * Re-entry flag for addPay. It is set before the view-model call and cleared by the failure
     * and finally callbacks, so a second tender submitted in between is dropped.
     */
    private var isOver = false
    /**
     * Tender used for keypad and Enter payments in toPay. It is set to the first grid entry in
     * init and not reassigned afterwards.
     */
    private var mPayItem: payment_type? = null

    /**
     * Reference kept so that vipVerifyPW can close an open password dialog before it opens
     * another.
     */
    var verifyDialog: VipVerifyDialog? = null
    private var saleAllChangePrcDialog: SaleAllChangePrcDialog? = null

    private val title = "取消付款"
    /**
     * Set by channelHandle before the tender list is built. When false, the VPay entry is removed
     * from the grid.
     */
    private var useVPay: Boolean = true

    private var wipeZeroDialog: WipeZeroDialog? = null
    /**
     * Becomes true once an automatic or manual wipe-zero is applied. cleanWipeZero checks it
     * together with a nonzero wipeOut to decide whether to ask before resetting.
     */
    var isWipeZero = false

    /**
     * Holds the timed change dialog so that onDestroy can dismiss it if it is still showing.
     */
    private var countDialog: WarningCountDialog? = null

    /**
     * Assigned on every tender tap, before dispatch. The bank card, gift, coupon, Douyin, member
     * and cash flows read pay_id, pay_name or pay_type from it.
     */
    private lateinit var selectPay: payment_type// 记录选中的支付方式

    override fun setLayoutRes(): Int {
        return R.layout.front_activity_payment
    }

    override fun providerVMClass(): Class<PaymentViewModel> {
        return PaymentViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the external payment screens started below.
        LogSaveUtil.save(LogMessage("23", "进入销售付款界面"))
    }

    override fun init() {
        // Must run first, because useVPay decides further down whether the VPay entry stays in the
        // tender list.
        channelHandle()

        // Registering delivers any pending sticky PaymentEvent to onSaleData on the main thread.
        // onSaleData validates and displays the order and fills paymentData, which the keypad
        // amount and member panel below then read.
        EventBus.getDefault().register(this)

        initSpecialReturnMode()

        if (Parameters.isISExerciseMode()) {
            showWatermark()
        }

        allMemo_bt.setOnClickListener(this)
        title_tv.text = title
        detail_rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        detail_rv.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this,
                R.drawable.corelibrary_recyclerview_divider
            )
        )
        detail_rv.adapter = adapterDetail
        // The tender grid lays out eight tiles per row.
        pay_rv.layoutManager = GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false)
        pay_rv.adapter = adapterPay
        payPaid_rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        payPaid_rv.adapter = adapterPaid

        // The default tenders come first and the VPay entry is always appended. It is removed
        // again when the channel does not use VPay.
        mPayItems.addAll(PaymentListUtil.getDefaultPayList())
        mPayItems.add(payment_type(Constant.PAY_TYPE_VPAY))
        if (!useVPay) {
            mPayItems.removeIf { it.pay_type == Constant.PAY_TYPE_VPAY }
        }

        adapterPay.setNewData(mPayItems)
        // A child click on a tile does one of two things: rl_add opens the tender setup dialog,
        // and rl_pay_type dispatches to that tender's payment flow.
        adapterPay.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.rl_add -> {/** 点击 添加 按钮**/
                    if (Parameters.isISExerciseMode()) {
                        MyToast.showWarning("当前为练习收银，无法使用此功能")
                        return@setOnItemChildClickListener
                    }
                    PayTypeSelectDialog(this)
                        .setonSaveListener {
                            // After the setup dialog saves, the list is rebuilt from the defaults
                            // plus VPay so that the grid shows the new configuration.
                            mPayItems.clear()
                            mPayItems.addAll(PaymentListUtil.getDefaultPayList())
                            mPayItems.add(payment_type(Constant.PAY_TYPE_VPAY))
                            adapterPay.setNewData(mPayItems)
                        }
                        .show()
                }
                R.id.rl_pay_type -> {/** 点击支付方式 item **/
                    val payType = mPayItems[position]
                    // In refund mode only cash and member card are accepted. Any other tile is
                    // rejected before selectPay changes.
                    if (Parameters.ISRefund) {//退货时，支持现金和会员卡支付
                        if (payType.pay_type != Constant.PAY_TYPE_CASH && payType.pay_type != Constant.PAY_TYPE_VIP_CARD) {
                            MyToast.showWarning("商品退货只支持现金和会员卡")
                            return@setOnItemChildClickListener
                        }
                    }
                    // Recorded before dispatch because most of the flows below read pay_id,
                    // pay_name or pay_type from selectPay rather than from the tile.
                    selectPay = payType
                    when (payType.pay_type) {
                        // Cash payment needs operator grant 601, the same grant as keypad payment.
                        // The callback receives whether the grant was given.
                        Constant.PAY_TYPE_CASH -> operUntils.getOperGrant(601, this) { if (it) toCashPay() }//现金支付
                        Constant.PAY_TYPE_VPAY -> toVPay()//VPay支付
                        2 -> toWXFacePay()//微信刷脸
                        // Parameters.isAliPayIoT picks which Alipay face screen opens. The two
                        // screens answer under different request codes.
                        3 -> if (Parameters.isAliPayIoT) toAliLoTFacePay() else toAliFacePay()//支付宝刷脸
                        Constant.PAY_TYPE_VIP_CARD -> toVip()//会员支付
                        Constant.PAY_TYPE_INTEGRAL -> {
                            // Integral payment only shows a notice and records nothing.
                            MyToast.showWarning("积分支付")
                        }//积分支付
                        Constant.PAY_TYPE_BANK_CARD -> bankCardPay()//银行卡支付
                        7 -> couponPay()//优惠券支付
                        // Manual wipe-zero (Constant.PAY_TYPE_MANUAL_WIPE_ZERO) asks for the amount, only after
                        // operator grant 112 is confirmed.
                        Constant.PAY_TYPE_MANUAL_WIPE_ZERO -> operUntils.getOperGrant(112, this) { if (it) onWipeOut() }//手动抹零
                        12 -> giftPay()//礼品经费
                        51 -> couponDyPay()//抖音支付
                        Constant.PAY_TYPE_AGGREGATE -> toOtherPay()//其他支付
                        Constant.PAY_TYPE_LIAN_DI -> toLianDiPay()//联迪支付
                        Constant.PAY_TYPE_JING_DONG -> toJDPay()//京东支付
                    }
                }
            }
        }

        // toPay always records against this first tile, so the grid must hold at least one tender
        // by this point.
        mPayItem = adapterPay.getItem(0)

        break_rl.setOnClickListener(this)
        allChangePrc_bt.setOnClickListener(this)
        // The on-screen keypad writes into paymentAmount_et, and its own click runs the same
        // granted payment as the Enter key.
        payKeyboard_kb.setView(paymentAmount_et)
        // Only key-down events are passed on, so each Enter press makes at most one payment
        // attempt.
        paymentAmount_et.setOnKeyListener { view, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> onKeyListener(keyCode)
                else -> false
            }
        }
        // Seeds the keypad from the order amount. paymentData only has a value here if the sticky
        // event was delivered during registration above.
        setKeyBoardValue(paymentData?.amount)//软件盘
        payKeyboard_kb.setOnClickListener { verifyGrant() }

        // Suppresses the system keyboard so that only payKeyboard_kb edits the amount.
        forbidKeyBoard()
        paymentAmount_et.requestFocus()//获取输入焦点

        // The member panel appears only when the incoming order already carries member info.
        paymentData?.vipInfo?.let { vipShow(it) }//显示会员卡

        isPrint()//是否打印

        MyLog.i("===init")
    }

    /**
     * 回车键收款
     */
    private fun onKeyListener(keyCode: Int): Boolean {
        // Returns true only when it acts. Other keys, and Enter presses that
        // OnClickUtil.isFastClick turns away, keep the EditText's default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && OnClickUtil.isFastClick()) {
            verifyGrant()
            return true
        }
        return false
    }

    /**
     * Rounds the amount up to the next multiple of 100 for the keypad. For 250.5: value is 2.505
     * and toInt gives 2; 250.5 % 100 is not zero, so the result is 2 × 100 + 100 = 300. An amount
     * of 300 stays 300. A null amount leaves the keypad unchanged.
     */
    private fun setKeyBoardValue(amt: Double?) {
        if (amt != null) {
            val value = amt / 100
            payKeyboard_kb.setAmount(if (amt % 100 == 0.0) value.toInt() * 100 else value.toInt() * 100 + 100)//软件盘
        }
    }

    private fun isPrint() {
        // The print preference is stored under the SPUtil key is_print and defaults to true when
        // the key is absent.
        val ischeck = SPUtil.getInstance().getBoolean("is_print", true)//默认打印
        isPrint_sw.isChecked = ischeck
        isPrint_sw.setOnCheckedChangeListener { button, b ->
            if (button.isPressed) {
                SPUtil.getInstance().put("is_print", b)
            }
        }
    }

    /**
     * 抹零
     * @param model
     */
    private fun wipeZero(model: PaymentViewModel) {
        // System setting 40005 chooses automatic wipe-zero. Values "1" to "5" pass modes 2, 3, 6,
        // 4 and 5 to WipeZeroManager.getWipeZeroPrc. A missing row, or any other value, leaves
        // actualAmount equal to amount.
        val orgAmt = paymentData?.amount
        val systemBranch = DaoUtils.getSystemBranchManager().loadById(40005)
        // Even with no setting, the event and a PayDetailData built from the full amount are
        // published, so the observers in startObserve still get their first values.
        if (systemBranch == null) {
            paymentData?.let {
                it.actualAmount = it.amount
                model.setPaymentData(it)
                model.setPayDetailData(PayDetailData(0.0, it.amount, 0.0, it.amount))
            }
            return
        }
        var data: WipeZeroData? = null
        when (systemBranch.var_value) {
            "1" -> {
                // isWipeZero becomes true for every configured mode, even when no wipe data
                // results, for example when paymentData is absent.
                isWipeZero = true
                if (orgAmt != null) {
                    data = WipeZeroManager.getWipeZeroPrc(orgAmt, 2)
                }
            }
            "2" -> {
                isWipeZero = true
                if (orgAmt != null) {
                    data = WipeZeroManager.getWipeZeroPrc(orgAmt, 3)
                }
            }
            "3" -> {
                isWipeZero = true
                if (orgAmt != null) {
                    data = WipeZeroManager.getWipeZeroPrc(orgAmt, 6)
                }
            }
            "4" -> {
                isWipeZero = true
                if (orgAmt != null) {
                    data = WipeZeroManager.getWipeZeroPrc(orgAmt, 4)
                }
            }
            "5" -> {
                isWipeZero = true
                if (orgAmt != null) {
                    data = WipeZeroManager.getWipeZeroPrc(orgAmt, 5)
                }
            }
        }
        // A result replaces actualAmount with lastPrc and stores wipeAmt in wipeOut. The wipe
        // line, the view model's PayDetailData, the labels and the event are then all refreshed
        // from those values.
        if (data != null) {
            paymentData?.actualAmount = data.lastPrc

            paymentData?.wipeOut = data.wipeAmt

            setMlPay(data.wipeAmt)


            LogSaveUtil.save(LogMessage("39", "自动抹零，金额：${data.wipeAmt}"))

            mViewModel?.setPayDetailData(PayDetailData(0.0, data.lastPrc, 0.0, data.lastPrc))

            wipeOutRefreshUI(data.lastPrc.toString())
            paymentData?.let { model.setPaymentData(it) }
        } else {
            paymentData?.let {
                it.actualAmount = it.amount
                model.setPaymentData(it)
                model.setPayDetailData(PayDetailData(0.0, it.amount, 0.0, it.amount))
            }
        }
    }

    //抹零处理点击事件
    private fun onWipeOut() {
        // Manual wipe-zero is refused once the pay list has any entry. A null list counts as no
        // payments.
        val pays = mViewModel?.getPays()?.value
        if (pays != null) {
            if (mViewModel?.getPays()?.value?.size != 0) {
                MyToast.showInfo("已经部分收款，无法抹零")
                return
            }
        }

        // Any earlier wipe is reset first, after confirmation, so the dialog always starts from
        // the unwiped amount.
        cleanWipeZero {
            var amount = paymentData?.amount ?: return@cleanWipeZero
            // Dismisses a dialog that is still showing before replacing the reference.
            if (wipeZeroDialog != null) {
                if (wipeZeroDialog?.isShowing!!) {
                    wipeZeroDialog?.dismiss()
                }
            }
            // The dialog returns the amount to take off. actualAmount becomes amount minus that
            // value, passed through DoubleToDouble2: 9.8 minus 0.3 gives 9.5. The view model, wipe
            // line and labels are then refreshed from the new actualAmount.
            wipeZeroDialog =
                WipeZeroDialog(this).setData(amount)
                    .setOnClickListener { wipeAmt: Double ->
                        isWipeZero = true
                        paymentData?.let {
                            it.wipeOut = wipeAmt
                            it.actualAmount = MyDataConvert.DoubleToDouble2(it.amount - wipeAmt)
                            setMlPay(wipeAmt)
                            mViewModel?.setPayDetailData(PayDetailData(0.0, it.actualAmount, 0.0, it.actualAmount))
                            wipeOutRefreshUI(it.actualAmount.toString())
                            mViewModel?.setPaymentData(it)
                        }
                    }
            wipeZeroDialog?.show()
            // The how-to tip appears only while the dialog is showing, and only until the cashier
            // picks 不再提示, which stores wipeZeroTip.
            if (wipeZeroDialog != null && wipeZeroDialog!!.isShowing) {
                if (!SPUtil.getInstance().getBoolean("wipeZeroTip", false)) {
                    wipeZeroTip()
                }
            }
        }
    }

    //清除抹零数据
    private fun cleanWipeZero(clean: () -> Unit) {
        // Runs clean at once unless a wipe is active with a nonzero wipeOut. In that case it asks
        // first: only the confirm button resets the order and then runs clean, while 否 drops the
        // action entirely.
        if (isWipeZero && paymentData?.wipeOut != 0.0) {
            val content = StringBuffer()
                .append("当前单据已存在抹零，如‘继续操作’将重置抹零数据，还原单据金额。")
            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(content.toString())
                .setCancelText(" 否 ")
                .setConfirmButton(
                    " 是 ",
                    SweetAlertDialog.OnSweetClickListener {
                        resetPayData()
                        clean()
                        it.dismissWithAnimation()
                    })
                .show()
            return
        }
        clean()
    }

    /**
     * 设置抹零金额
     */
    fun setMlPay(amt: Double) {
        // Zero hides ml_pay_tv and center_tv. Any other value shows both, with the amount
        // formatted by doubleToString.
        if (amt == 0.0) {
            ml_pay_tv.visibility = View.GONE
            center_tv.visibility = View.GONE
        } else {
            ml_pay_tv.visibility = View.VISIBLE
            center_tv.visibility = View.VISIBLE
            ml_pay_tv.text = StringBuffer().append("抹零金额:￥").append(
                MyDataConvert.doubleToString(amt)
            )
        }
    }


    //重置单据数据
    private fun resetPayData() {
        // Points paymentData back at the snapshot taken in getOrgPaymentData, clears wipeOut and
        // sets actualAmount back to amount. It then republishes PayDetailData, the labels and the
        // event. Because the snapshot object itself becomes paymentData, later edits to
        // paymentData also change the snapshot.
        isWipeZero = false
        paymentData = orgPaymentData
        paymentData?.wipeOut = 0.0
        paymentData?.apply {
            actualAmount = amount
        }
        setMlPay(paymentData?.wipeOut ?: 0.0)
        LogSaveUtil.save(LogMessage("39", "重置抹零，实价金额：${paymentData?.orgAmt}"))
        paymentData?.let {
            var data = PayDetailData(0.0, it.actualAmount, 0.0, it.actualAmount)
            mViewModel?.setPayDetailData(data)
        }
        wipeOutRefreshUI(paymentData?.actualAmount.toString())
        paymentData?.let { mViewModel?.setPaymentData(it) }

    }

    //初始化特殊的退货模式
    private fun initSpecialReturnMode() {
        // Only the main button's caption changes with refund mode. The tender restrictions are
        // enforced in the tile click handler.
        if (Parameters.ISRefund) {//特殊的退货模式
            payment_bt.text = "退货结算"
        } else {
            payment_bt.text = "现金结算"
        }
    }

    //显示整单打折弹窗
    private fun saleAllChangePrc() {
        // Dismisses an open discount dialog before a fresh one is built.
        if (saleAllChangePrcDialog != null) {
            if (saleAllChangePrcDialog?.isShowing!!) {
                saleAllChangePrcDialog?.dismiss()
            }
        }
        // The dialog is built only when paymentData exists, seeded with orgAmt. Otherwise nothing
        // is shown.
        saleAllChangePrcDialog = paymentData?.orgAmt?.let {
            SaleAllChangePrcDialog(this)
                .setAllData(it)
                .setOnClickListener { allPrc: Double, allPrcTy: Boolean, changeEnd: Double ->
                    val items = paymentData?.details

                    // Each line's sale_prc becomes allPrc times its pos_prc and is marked as a
                    // whole-order price: isALL is set, prcType is 1 and spec is cleared. The
                    // running total b covers every line except the last.
                    if (!items.isNullOrEmpty()) {
                        var b = 0.0
                        for ((index, item) in items.withIndex()) {
                            item.unit.spec = null
                            item.unit.isALL = true
                            item.unit.sale_prc = MyDataConvert.DoubleToDouble2(allPrc * item.unit.pos_prc)
                            item.unit.prcType = 1
                            if (index != items.size - 1) {
                                b += (item.unit.sale_prc * item.amount)
                            }
                        }

                        // The last line absorbs the rounding gap so that the total reaches
                        // changeEnd. Take two single items at pos_prc 10 with allPrc 0.333: the
                        // first gets 3.33. For changeEnd 6.67, the last gets (6.67 - 3.33) / 1 =
                        // 3.34.
                        items[items.size - 1].unit.sale_prc =
                            MyDataConvert.DoubleToDouble2((changeEnd - b) / items[items.size - 1].amount)
                    }

                    // amount is recomputed from the adjusted lines instead of being taken from
                    // changeEnd. Because prcType is now 1, weighed lines use sale_prc times amount
                    // rather than mWeigh.sum. A null details list gives 0.
                    paymentData?.amount =
                        MyDataConvert.DoubleToDouble2(items?.let { verificationPrc(it) } ?: 0.0)

                    paymentData?.apply {
                        actualAmount = amount
                    }

                    // discountedPrice is measured against orgAmt, the price before any whole-order
                    // change. With orgAmt 20 and a new actualAmount 16.8, it is 3.2.
                    paymentData?.apply {
                        discountedPrice = MyDataConvert.DoubleToDouble2(
                            orgAmt - actualAmount
                        )
                    }


                    mViewModel?.setPayDetailData(
                        PayDetailData(
                            0.0,
                            paymentData?.amount ?: 0.0,
                            0.0,
                            paymentData?.amount ?: 0.0
                        )
                    )
                    // showAmtData redisplays the order only when details is non-empty.
                    paymentData?.let { showAmtData(it) }
                }
        }

        saleAllChangePrcDialog?.show()
    }

    /**
     * Sticky and main-thread, so an order posted before this screen registered is still delivered.
     * onDestroy later clears sticky events so the order is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSaleData(data: PaymentEvent) {
        calculateAmt(data)

    }

    /**
     * 计算金额
     */
    private fun calculateAmt(paymentData: PaymentEvent) {
        // Compares the line sum with the event amount. On a mismatch it warns and calls finish,
        // which does not end this method, so the order is still displayed while the activity
        // closes.
        val actualAmount = verificationAmt(paymentData.details, paymentData.amount)
        if (!actualAmount) {
            MyToast.showInfo("商品合计金额和应收金额不一致，请重试！")
            LogSaveUtil.save(LogMessage("23", "商品合计金额和应收金额不一致，请重试！"))
            finish()
        }
        showAmtData(paymentData)
    }

    /**
     * 显示数据
     */
    private fun showAmtData(paymentData: PaymentEvent) {
        // Does nothing when details is empty, leaving paymentData and the labels as they were.
        if (!CheckUtil.isEmpty(paymentData.details)) {
            detailList = paymentData.details
            adapterDetail.setNewData(paymentData.details)
            val strAmount =
                StringBuffer().append("总金额：¥ ").append(MyDataConvert.doubleToString2(paymentData.amount))
            val strNumber =
                StringBuffer().append("总件数：").append(
                    MyDataConvert.doubleToString3(
                        paymentData.number
                    )
                )
            val strCount = StringBuffer().append("总数量：").append(
                MyDataConvert.doubleToString3(
                    getItemCount(
                        paymentData.details
                    )
                )
            )
            // Both the total and the waiting labels show amount, not actualAmount. wipeZero and
            // the PayDetailData observer rewrite them afterwards.
            val wait = StringBuffer().append("¥ ").append(MyDataConvert.doubleToString2(paymentData.amount))
            val strDiscountedPrice = StringBuffer().append("已优惠：¥ ").append(
                MyDataConvert.doubleToString2(paymentData.discountedPrice)
            )


            leftAmount_tv.text = strAmount
            leftNumber_tv.text = strNumber
            leftCount_tv.text = strCount
            leftDiscountedPrice_tv.text = strDiscountedPrice

            amount_tv.text = wait
            wait_tv.text = wait


            // The shown event becomes the working order. Besides resetPayData, this is the only
            // place paymentData is replaced.
            this.paymentData = paymentData
            val ledAmount = MyDataConvert.DoubleToDouble2(paymentData.amount)
            sentMsgToLed(ledAmount)
        }
    }

    //统计数量
    private fun getItemCount(items: MutableList<bi_item>?): Double {
        // Sums item amounts for 总数量, separately from the event's number used for 总件数. A null list
        // gives 0.
        var b = 0.0

        if (items != null) {
            for (item in items) {
                b += item.amount
            }
        }

        return b
    }


    /**
     * 校验金额
     */
    private fun verificationAmt(detailList: List<bi_item>, amount: Double): Boolean {
        // Both sides pass through DoubleToDouble2 before the exact equality check, so only their
        // rounded forms need to match.
        val orgPrc = verificationPrc(detailList)
        return MyDataConvert.DoubleToDouble2(orgPrc) == MyDataConvert.DoubleToDouble2(amount)
    }

    /**
     * For each line, unweighed items add sale_prc times amount plus topping charges, rounded per
     * line. Weighed items use mWeigh.sum as-is only when the weigh type is "0" and prcType is 0;
     * otherwise they use sale_prc times amount, rounded. The grand total is left unrounded for the
     * caller.
     */
    private fun verificationPrc(detailList: List<bi_item>): Double {
        var orgPrc = 0.0

        detailList.forEach { bi_item ->
            //记录合计
            val itemsAmt = if (bi_item.mWeigh == null) {

                //记录加料合计
                val makeInfoAmt = if (bi_item.item_flag != 5 || CheckUtil.isEmpty(bi_item.makeInfo)) {
                    0.0
                } else {
                    var b = 0.0
                    bi_item.makeInfo.forEach {
                        when(it.add_type){
                            1->{
                                b+=it.add_value
                            }
                            2->{
                                b+= (it.add_value * bi_item.amount)
                            }
                            3->{
                                b+= (bi_item.unit.sale_prc*bi_item.amount*it.add_value)
                            }
                        }
                    }
                    b
                }
                MyDataConvert.DoubleToDouble2(bi_item.unit.sale_prc * bi_item.amount + makeInfoAmt)
            } else {
                if (bi_item.mWeigh.type == "0" && bi_item.unit.prcType == 0)
                    bi_item.mWeigh.sum
                else
                    MyDataConvert.DoubleToDouble2(bi_item.unit.sale_prc * bi_item.amount)
            }
            orgPrc += itemsAmt
        }
        return orgPrc
    }


    /**
     * 刷新UI
     */
    fun wipeOutRefreshUI(strAmount: String) {
        // Writes the same text into both labels and the input. The cursor goes to the end with
        // focus, so the next keypad entry continues from it.
        amount_tv.text = StringBuffer().append("¥ ").append(strAmount)
        wait_tv.text = StringBuffer().append("¥ ").append(strAmount)
        paymentAmount_et.setText(strAmount)
        paymentAmount_et.setSelection(paymentAmount_et.text.toString().trim().length)
        paymentAmount_et.requestFocus()
    }

    override fun startObserve() {
        MyLog.i("===startObserve")
        // The snapshot must be taken before wipeZero, so that resetPayData can return to the
        // unwiped amounts.
        getOrgPaymentData()
        mViewModel?.let { model ->

            wipeZero(model)

            // Each PayDetailData update resets the keypad to waitPay rounded up, rewrites the paid
            // and waiting labels, and refills or clears the input through amountEtEmpty.
            model.getPayDetailData().observe(this as LifecycleOwner, Observer {
                val strCharge = "¥ ${MyDataConvert.doubleToString(it.chargePay)}"
                val strWait = "¥ ${MyDataConvert.doubleToString(it.waitPay)}"

                setKeyBoardValue(it.waitPay)//软件盘

                charge_tv.text = strCharge// 已收
                wait_tv.text = strWait// 待收

                amountEtEmpty()
            })

            // Every change to the recorded tenders is redrawn in the paid list.
            model.getPays().observe(this as LifecycleOwner, Observer {
                adapterPaid.setNewData(it)
            })
        }
    }

    /**
     * Copies the scalar fields into a new PaymentEvent. details, vipInfo, yYYer and cyMaster are
     * the same objects as in paymentData, so edits to them show in both. With no paymentData,
     * every amount is 0.0.
     */
    private fun getOrgPaymentData() {
        val paymentEvent = PaymentEvent()
        paymentEvent.actualAmount = paymentData?.actualAmount ?: 0.0
        paymentEvent.amount = paymentData?.amount ?: 0.0
        paymentEvent.orgAmt = paymentData?.orgAmt ?: 0.0
        paymentEvent.number = paymentData?.number ?: 0.0
        paymentEvent.discountedPrice = paymentData?.discountedPrice ?: 0.0
        paymentEvent.wipeOut = paymentData?.wipeOut ?: 0.0
        paymentEvent.actualAmount = paymentData?.actualAmount ?: 0.0
        paymentEvent.yYYer = paymentData?.yYYer
        paymentEvent.vipInfo = paymentData?.vipInfo
        paymentEvent.details = paymentData?.details
        paymentEvent.cyMaster = paymentData?.cyMaster
        orgPaymentData = paymentEvent
    }

    /**
     * JiaLian渠道不使用VPay
     */
    private fun channelHandle() {
        // Only the JiaLian channel turns VPay off; VD, JD and every other channel keep it.
        useVPay = when {
            ChannelUtils.isVD() -> true
            ChannelUtils.isJiaLian() -> false
            ChannelUtils.isJD() -> true
            else -> true
        }
    }

    /**
     * 显示会员卡
     */
    private fun vipShow(vipInfo: vip_info) {
        // The balance shown is spare_amt plus give_amt, so 80 and 20 display 100.
        vip_rl.visibility = View.VISIBLE
        vipName_tv.text = vipInfo.vip_name
        val balance =
            StringBuffer().append("余额：")
                .append(MyDataConvert.doubleToString(vipInfo.spare_amt + vipInfo.give_amt))
        balance_tv.text = balance
    }

    /**
     * 银行卡支付
     */
    private fun bankCardPay() {
        // The waiting amount is captured when the dialog opens, not when the card number comes
        // back. Amounts and tender fields are filled only when it was known.
        val wait = mViewModel?.getPayDetailData()?.value?.waitPay
        BankCarPayDialog(this)
            .setPayAmt(wait ?: 0.0)
            .setListener { cardNo: String ->
                val posPay = pos_pay()
                posPay.card_no = cardNo
                if (wait != null) {
                    posPay.pay_amt = wait
                    posPay.fact_amt = wait
                    posPay.trade_type = 0
                    posPay.pay_type = selectPay.pay_type
                    posPay.pay_id = selectPay.pay_id
                    posPay.pay_name = selectPay.pay_name
                }
                addPay(posPay)
            }
            .show()
    }

    /**
     * 礼品经费支付
     */
    private fun giftPay() {
        // At most one tender of this type per order. The amount comes from BiPayInfo's maxpay_amt,
        // with fact_amt capped at the waiting amount: with maxpay_amt 50 and 30 due, pay_amt stays
        // 50 and fact_amt becomes 30. If waitPay is unknown, nothing is recorded.
        if (::selectPay.isInitialized) {
            if (mViewModel?.whetherPayTypeExist(selectPay.pay_type) == true) {
                return
            }
            val payInfo = DaoUtils.getBiPayInfoManager().queryByPayId(selectPay.pay_id)
            val posPay = pos_pay()
            posPay.pay_amt = payInfo.maxpay_amt
            posPay.fact_amt = payInfo.maxpay_amt
            posPay.trade_type = 0
            posPay.pay_type = payInfo.pay_type
            posPay.pay_id = payInfo.pay_id
            posPay.pay_name = payInfo.pay_name
            val wait = mViewModel?.getPayDetailData()?.value?.waitPay
            if (wait != null) {
                if (posPay.fact_amt > wait) {
                    posPay.fact_amt = wait
                }
                addPay(posPay)
            }
        }
    }

    /**
     * 优惠券支付
     */
    private fun couponPay() {
        // At most one coupon tender per order. The chosen coupon's fact_amt is capped at waitPay
        // at the moment of selection, and pay_amt is then set equal to it, so a 20 coupon with 15
        // due records 15 for both.
        if (::selectPay.isInitialized) {
            if (mViewModel?.whetherPayTypeExist(selectPay.pay_type) == true) {
                return
            }
            mViewModel?.getPayDetailData()?.value?.let {
                val receivablePay = it.receivablePay
                CouponDialog(this, selectPay)
                    .setItems(detailList)
                    .setVipInfo(paymentData?.vipInfo)
                    .setReceivablePay(receivablePay)
                    .setCouponClick { pos: pos_pay ->
                        val wait = mViewModel?.getPayDetailData()?.value?.waitPay
                        if (wait != null) {
                            if (pos.fact_amt > wait) {
                                pos.fact_amt = wait
                            }
                            pos.pay_amt = pos.fact_amt
                            addPay(pos)
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * 抖音团购券支付
     */
    private fun couponDyPay() {
        // Refused when SaleOperatingUtil finds a Douyin coupon already in the pay list. The coupon
        // result is stored in the view model before the tender is added.
        val pays = mViewModel?.getPays()?.value
        if (!CheckUtil.isEmpty(pays) && pays != null && SaleOperatingUtil.judgeWhetherUseDyCoupon(pays)) {
            MyToast.showWarning("本单已使用抖音支付（团购券）！")
            return
        }
        if (::selectPay.isInitialized) {
            if (dYCouponDialog != null) {
                if (dYCouponDialog?.isShowing!!) {
                    dYCouponDialog?.dismiss()
                }
            }
            mViewModel?.getPayDetailData()?.value?.let {
                dYCouponDialog = DYCouponDialog(this, selectPay)
                    .setReceivablePay(it.receivablePay)
                    .setDyCouponClick { posPay: pos_pay, useCouponsResult: UseCouponsResult ->
                        mViewModel?.setDYCouponData(useCouponsResult)
                        addPay(posPay)
                    }
            }
            dYCouponDialog?.show()
        }
    }

    /**
     * 会员支付
     */
    private fun toVip() {
        // When nothing has been paid yet, the member's isNotEnough flag is cleared before the
        // dialog reads it.
        if (mViewModel?.getPays()?.value == null || CheckUtil.isEmpty(mViewModel?.getPays()!!.value)) {
            paymentData?.vipInfo?.isNotEnough = false
        }
        val wait = mViewModel?.getPayDetailData()?.value?.waitPay
        VipPayDialog(this)
            .setData(paymentData?.vipInfo)
            .setPayAmt(wait)
            .onVipLogin { vip: vip_info ->
                if (mViewModel?.whetherPayTypeExist(4) == true) {
                    return@onVipLogin
                }
                vipShow(vip)
                paymentData?.vipInfo = vip
            }
            .onVipPay { vip: vip_info ->
                mViewModel?.dealVipPay(paymentData?.vipInfo, { vipPay(vip) }, { vipShow(vip) })
            }
            .show()
    }

    /**
     * 会员支付，按配置校验密码
     */
    private fun vipPay(vip: vip_info) {
        // System setting 40010 controls the password step. A missing row or the value "0" pays at
        // once; any other value asks for the password first.
        val systemBranch = DaoUtils.getSystemBranchManager().loadById(40010)
        if (systemBranch != null && systemBranch.var_value != "0") {
            vipVerifyPW(vip)
        } else {
            toVipPay(vip)
        }
    }

    /**
     * 会员密码校验
     */
    private fun vipVerifyPW(vip: vip_info) {
        // Closes an open password dialog first. On confirm, the view model checks the password and
        // calls toVipPay through the callback; cancel only logs.
        if (verifyDialog != null) {
            if (verifyDialog?.isShowing!!) {
                verifyDialog?.dismiss()
            }
        }
        verifyDialog = VipVerifyDialog(this)
            .setOnComfirmClickListener { pw: String ->
                mViewModel?.vipVerifyPW(vip, pw) { toVipPay(vip) }
            }
            .setOnCancelClickListener {
                MyLog.i("vipVerifyPW cancel: ${vip.vip_name}")
            }
        verifyDialog?.show()
    }

    /**
     * The amount is the member's vip_pay_price, and card_no and vip_id come from the member.
     * pay_type is always the VIP card constant, while pay_id and pay_name come from selectPay when
     * it is set.
     */
    private fun toVipPay(vip: vip_info) {
        val posPay = pos_pay()
        posPay.pay_amt = vip.vip_pay_price
        posPay.fact_amt = vip.vip_pay_price
        posPay.trade_type = 0
        posPay.card_no = vip.vip_no
        posPay.vip_id = vip.vip_id
        posPay.pay_type = Constant.PAY_TYPE_VIP_CARD
        if (::selectPay.isInitialized) {
            posPay.pay_id = selectPay.pay_id
            posPay.pay_name = selectPay.pay_name
        }
        addPay(posPay)
    }

    /**
     * 校验收款权限
     */
    private fun verifyGrant() {
        // Keypad and Enter payments share grant 601 with the cash tile. Payment proceeds only if
        // the grant is given.
        operUntils.getOperGrant(601, this) {
            if (it) {
                toPay()
            }
        }
    }

    /**
     * 按输入金额收款
     */
    private fun toPay() {
        // The explicit empty and "." checks come first because the pattern alone accepts both. The
        // pattern allows up to nine integer digits and up to three decimals: "12.5" passes, while
        // "1234567890" and "1.2345" fail.
        if (CheckUtil.isEmpty(paymentAmount_et)) {
            MyToast.showWarning("请输入收款金额")
            return
        }
        if ("." == paymentAmount_et.text.toString()) {
            MyToast.showWarning("输入不合法！")
            return
        }
        if (!pattern.matcher(paymentAmount_et.text.toString()).matches()) {
            MyToast.showWarning("金额有误，请确认输入的金额是否正确！")
            return
        }
        // The pattern was matched on the untrimmed text, so surrounding spaces have already been
        // rejected.
        val payAmt = java.lang.Double.parseDouble(paymentAmount_et.text.toString().trim())
        val posPay = pos_pay()
        // Records against mPayItem, the first grid tender, not selectPay. pay_id comes from a
        // BiPayInfo lookup by pay type and stays unset when none is found.
        posPay.pay_name = mPayItem?.pay_name
        posPay.pay_type = mPayItem?.pay_type!!
        val payInfo = DaoUtils.getBiPayInfoManager().queryByPayType(mPayItem?.pay_type!!)
        if (payInfo != null) {
            posPay.pay_id = payInfo.pay_id
        }
        posPay.pay_amt = payAmt
        posPay.fact_amt = payAmt
        posPay.trade_type = 0
        addPay(posPay)
        LogSaveUtil.save(LogMessage("23", "销售付款（完成）"))
    }

    /**
     * 分次支付，收取全部待收金额
     */
    private fun toDivPay(item: payment_type) {
        // Charges the whole waiting amount to the given tender. It requires PayDetailData to be
        // present, because the !! throws otherwise.
        val posPay = pos_pay()
        val waitPay = mViewModel?.getPayDetailData()!!.value!!.waitPay
        posPay.pay_name = item.pay_name
        posPay.pay_type = item.pay_type
        posPay.pay_id = item.pay_id
        posPay.pay_amt = waitPay
        posPay.fact_amt = waitPay
        posPay.trade_type = 0
        addPay(posPay)
    }

    /**
     * 输入
     */
    private fun amountEtEmpty() {
        MyLog.i("打印Parameters.isPending():${Parameters.isPending()}")
        // In pending mode the input is prefilled with waitPay and fully selected, so typing
        // replaces it. Otherwise the input is cleared.
        if (Parameters.isPending()) {
            paymentAmount_et.setText(mViewModel?.getPayDetailData()?.value?.let {
                MyDataConvert.doubleToString2(it.waitPay)
            })
            paymentAmount_et.requestFocus()
            paymentAmount_et.selectAll()
        } else {
            paymentAmount_et.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogSaveUtil.save(LogMessage("23", "退出付款界面"))

        // removeAllStickyEvents clears every sticky event on the default bus, not only
        // PaymentEvent, so a later screen does not receive this order again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);

        if (countDialog != null && countDialog!!.isShowing) {
            countDialog!!.dismiss()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Leaving this way calls no setResult, unlike the success path in paySuccessful.
            break_rl -> finish()
            allMemo_bt -> {//整单备注
                AllMemoDialog(this)
                    .setMemo(mViewModel?.getPayMemo())
                    .setOnComfirmClickListener { str ->
                        mViewModel?.setPayMemo(str)
                        LogSaveUtil.save(LogMessage("14", "输入备注信息（整单备注）：$str"))
                    }
                    .show()
            }
            allChangePrc_bt -> {//整单优惠
                // A whole-order discount is refused once any tender is recorded. Otherwise it
                // needs grant 110 and resets any existing wipe before the dialog opens.
                if (!mViewModel?.getPays()?.value.isNullOrEmpty()) {
                    MyToast.showWarning("已经部分付款，不允许整单优惠！")
                    return
                }
                val operType = 110
                operUntils.getOperGrant(
                    operType,
                    this
                ) { cancel ->
                    if (cancel) {
                        cleanWipeZero { saleAllChangePrc() }
                    }
                }
            }
        }
    }

    private fun forbidKeyBoard() {
        // Hides the system keyboard for the window, then calls setShowSoftInputOnFocus(false) on
        // the input through reflection. A failure there is only printed.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val cls = EditText::class.java
            val setSoftInputShownOnFocus = cls.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.javaPrimitiveType
            )
            setSoftInputShownOnFocus.isAccessible = true
            setSoftInputShownOnFocus.invoke(paymentAmount_et, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MyLog.i("onActivityResult $data")

        // Request codes 5 and 13 return through onVPayResult, 11 is WeChat face pay. 12 is Alipay
        // face pay, 6 is the other-pay result, 9 is JD, and 101 is LianDi.
        when (requestCode) {
            // These results are handled only on RESULT_OK; other result codes are ignored.
            Constant.ACTIVITY_VPAY, Constant.ACTIVITY_UC_FACE_IOT -> {
                if (resultCode == Activity.RESULT_OK) {
                    onVPayResult(data)
                }//支付返回数据
            }
            Constant.ACTIVITY_WX_FACE -> if (resultCode == Activity.RESULT_OK) wxFacePayResult(data)/*微信刷脸支付*/
            Constant.ACTIVITY_UC_FACE -> {/*支付宝刷脸支付*/
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        aliFacePayResult(data)
                    }
                    Activity.RESULT_CANCELED -> {
                        // When cancelled, the Alipay screen may pass its own message; without one,
                        // a fixed install hint is shown.
                        val message = data?.getStringExtra("message") ?: "支付宝刷脸服务启动失败,请先安装刷脸服务"
                        MyToast.showError(message)
                    }
                }
            }
            Constant.ACTIVITY_OTHER_PAY -> {/*其他支付返回结果*/
                // Handled for any resultCode, because the status inside the extras decides between
                // success and failure.
                toOtherPayResult(data)
            }
            Constant.ACTIVITY_JD_PAY -> {//京东支付返回结果
                if (resultCode == Activity.RESULT_OK) {
                    onJDPayResult(data)
                }
            }
            Constant.ACTIVITY_LIANDI_PAY -> {
                // A LianDi success is signalled by result code 102, not by RESULT_OK.
                if (resultCode == 102){
                    toLianDiPayResult(data)
                }
            }
        }
    }

    private fun toOtherPay() {
        // Requires the bw_no and pw payment parameters. In exercise mode the charge is 0.01
        // instead of the waiting amount.
        val bw_no = Parameters.getBwNo()
        val bw_sn = Parameters.getPw()
        if (CheckUtil.isEmpty(bw_no) || CheckUtil.isEmpty(bw_sn)) {
            MyToast.showInfo("请先到系统-支付配置里面配置好威支付参数！")
            return
        }
        val receivable = mViewModel?.getPayDetailData()?.value?.waitPay
        if (receivable != null) {
            val pay: Double = if (Parameters.isISExerciseMode()) {
                0.01
            } else {
                receivable
            }
            PayManager.getOtherPay(pay, this, paymentData?.details)
        } else {
            MyToast.showInfo("待收金额为空！")
        }
    }

    private fun toOtherPayResult(data: Intent?) {
        if (data != null) {
            val extras: Bundle = data.extras!!
            // data.extras!! throws if the intent carries no extras. On status 1, tpc_no becomes
            // the order number and also picks the pay type through getOtherPayType; pay_info
            // becomes other_no, and pay_type is stored as vpay_type.
            val payType = extras.getString("pay_type");
            val status = extras.getInt("status");
            val info = extras.getString("info");
            val orderPayNo = extras.getString("pay_info");
            if (status == 1) {
                val tpcNo = extras.getString("tpc_no");
                toOtherPay(
                    tpcNo,
                    orderPayNo,
                    PayManager.getOtherPayType(tpcNo),
                    payType
                );
            } else {
                // Any status other than 1 only shows the returned info text.
                MyToast.showInfo("支付结果：" + info);
            }
        }
    }

    /**
     * 联迪支付
     */
    private fun toLianDiPay() {
        // Amounts are sent as text, so a null paymentData sends "null". A new sheet number is
        // generated on every launch, and any exception is only printed.
        try {
            val intent = Intent(this, LianPayActivity::class.java)
            val bundle = Bundle()
            bundle.putString("softid", Parameters.SoftId.toString())
            bundle.putString("userid", Parameters.OperId)
            bundle.putString("storename", Parameters.BranchName)
            bundle.putString("username", Parameters.OperName)
            bundle.putString("discountsum", paymentData?.discountedPrice.toString())
            bundle.putString("bill_number", SheetNoManager.getInstance().createSheetNo())
            bundle.putString("branch", Parameters.BranchNo)
            bundle.putString("paymoney", paymentData?.actualAmount.toString())
            bundle.putSerializable("biitem", biItemToItemInfo(detailList) as Serializable)
            bi_item_info()
            intent.putExtras(bundle)
            CashierUtil(this)
            startActivityForResult(intent, Constant.ACTIVITY_LIANDI_PAY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 商品明细转换为联迪商品信息
     */
    private fun biItemToItemInfo(itemList: List<bi_item>?): List<bi_item_info> {
        // A null item list gives an empty list. Each line's item_id, name, amount and prc are
        // copied.
        val list = ArrayList<bi_item_info>()
        if (itemList != null) {
            for (item in itemList) {
                val itemInfo = bi_item_info()
                itemInfo.item_id = item.item_id.toString()
                itemInfo.item_name = item.item_name
                itemInfo.item_number = item.amount
                itemInfo.item_saleprice = item.prc
                list.add(itemInfo)
            }
        }
        return list
    }

    /**
     * 联迪支付结果
     */
    private fun toLianDiPayResult(data: Intent?) {
        if (data != null) {
            // trace_no becomes the order number and trace_id the other number, with an empty vpay
            // type. liandi_orderid and payname are only logged.
            val orderPayNo = data.getStringExtra("liandi_orderid");
            val payName = data.getStringExtra("payname");
            val traceNo = data.getStringExtra("trace_no");
            val traceId = data.getStringExtra("trace_id");
            MyLog.v("联迪结果：\n","liandi_orderid:$orderPayNo\npayName:$payName\ntraceNo:$traceNo\ntraceId:$traceId\n");
            toOtherPay(
                traceNo,
                traceId,
                Constant.PAY_TYPE_LIAN_DI,
                ""
            );
        }
    }


    /**
     * VPay支付 跳转到VPay支付
     */
    private fun toVPay() {
        // Requires the bw_no and pw parameters. In exercise mode the amount becomes 0.01.
        val bw_no = Parameters.getBwNo()
        val bw_sn = Parameters.getPw()
        if (CheckUtil.isEmpty(bw_no) || CheckUtil.isEmpty(bw_sn)) {
            MyToast.showInfo("请先到系统-支付配置里面配置好威支付参数！")
            return
        }
        val goods = detailList?.let { ItemToGoodsDetail.items(it) }
        var receivable = mViewModel?.getPayDetailData()?.value?.waitPay
        if (receivable != null) {
            if (Parameters.isISExerciseMode()) {
                receivable = 0.01
            }
            // Version 1 opens VPayActivity with a bundle built from paymentData.details (or ""
            // without paymentData) under ACTIVITY_VPAY. Version 2 routes to VPayScanCodeActivity
            // with goods built from detailList.
            if (!Parameters.VPayVersion2) {
                val vPayBundle = PayManager.getVPayBundle(receivable, paymentData?.let { ItemToGoodsDetail.items(it.details) } ?: "")
                val intent = Intent(this, VPayActivity::class.java)
                intent.putExtras(vPayBundle)
                startActivityForResult(intent, Constant.ACTIVITY_VPAY)
            } else {
                RouterUtil.startActivityWithDoubleData(
                    "/front_desk/VPayScanCodeActivity",
                    receivable,
                    goods,
                    this
                )
            }
        } else {
            MyToast.showInfo("待收金额为空！")
        }
    }

    private fun toJDPay() {
        // No JD login info means no JD payment; the empty value is logged before warning.
        if (Parameters.getJDPayMsg() == null) {
            LogSaveUtil.save(
                LogMessage(
                    "0",
                    "京东支付登录信息为空：Parameters.getJDPayMsg() = ${Parameters.getJDPayMsg()}"
                )
            )
            MyToast.showWarning("请在后台配置京东支付参数！")
            return
        }
        val goods = detailList?.let { ItemToGoodsDetail.items(it) }
        val amt = mViewModel?.getPayDetailData()?.value?.waitPay
        if (amt != null) {
            val amtJD = MyDataConvert.DoubleToDouble2(amt)
            // Opens the same scan screen as VPay version 2, with type 1 and request code
            // ACTIVITY_JD_PAY. The amount passes through DoubleToDouble2, or is 0.01 in exercise
            // mode.
            RouterUtil.startActivityWithDoubleDataAndType(
                "/front_desk/VPayScanCodeActivity",
                if (Parameters.isISExerciseMode()) 0.01 else amtJD,
                goods,
                1,
                Constant.ACTIVITY_JD_PAY,
                this
            )
        } else {
            MyToast.showInfo("待收金额为空！")
        }
    }


    /**
     * 支付宝刷脸支付
     */
    private fun toAliFacePay() {
        // Same credential check as VPay. waitPay and goods go to AliFacePayActivity, whose answer
        // arrives under ACTIVITY_UC_FACE.
        val bw_no = Parameters.getBwNo()
        val bw_sn = Parameters.getPw()
        if (CheckUtil.isEmpty(bw_no) || CheckUtil.isEmpty(bw_sn)) {
            MyToast.showInfo("请先到系统-支付配置里面配置好威支付参数！")
            return
        }
        val goods = paymentData?.details?.let { ItemToGoodsDetail.items(it) }
        val amt = mViewModel?.getPayDetailData()?.value?.waitPay
        val intent = Intent(this, AliFacePayActivity::class.java)
        intent.putExtra("payAmt", amt)
        intent.putExtra("goods", goods)
        startActivityForResult(intent, Constant.ACTIVITY_UC_FACE)
    }

    /**
     * 支付宝新刷脸支付
     */
    private fun toAliLoTFacePay(){
        // This screen answers under ACTIVITY_UC_FACE_IOT, so its result is read by onVPayResult
        // rather than aliFacePayResult.
        val bw_no = Parameters.getBwNo()
        val bw_sn = Parameters.getPw()
        if (CheckUtil.isEmpty(bw_no) || CheckUtil.isEmpty(bw_sn)){
            MyToast.showInfo("请先到系统-支付配置里面配置好威支付参数！")
            return
        }
        val goods = paymentData?.details?.let { ItemToGoodsDetail.items(it) }
        val amt = mViewModel?.getPayDetailData()?.value?.waitPay
        val intent = Intent(this, AliPayLoTActivity::class.java)
        intent.putExtra("payAmt", amt)
        intent.putExtra("goods", goods)
        startActivityForResult(intent, Constant.ACTIVITY_UC_FACE_IOT)
    }

    /**
     * 微信刷脸支付 跳转到微信刷脸支付
     */
    private fun toWXFacePay() {
        // Same credential check. The answer comes back under ACTIVITY_WX_FACE and is read by
        // wxFacePayResult.
        val bw_no = Parameters.getBwNo()
        val bw_sn = Parameters.getPw()
        if (CheckUtil.isEmpty(bw_no) || CheckUtil.isEmpty(bw_sn)) {
            MyToast.showInfo("请先到系统-支付配置里面配置好威支付参数！")
            return
        }

        val amt = mViewModel?.getPayDetailData()?.value?.waitPay

        val goods = paymentData?.details?.let { ItemToGoodsDetail.items(it) }

        val intent = Intent(this, WeChatFacePayActivity::class.java)
        intent.putExtra("goods", goods)
        intent.putExtra("payAmt", amt)
        startActivityForResult(intent, Constant.ACTIVITY_WX_FACE)

    }

    /**
     * VPay支付结果
     */
    private fun onVPayResult(data: Intent?) {
        // Status 1 records the payment with third_order_id as the order number, leshua_order_id as
        // the other number and PAYTYPE as vpay_type. Missing extras fall to the failure branch and
        // show message.
        val message = data?.extras?.getString("message")
        when (data?.extras?.getInt("status")) {
            1 -> {//支付成功
                val paytype = data?.extras?.getString("PAYTYPE")
                toOtherPay(
                    data?.extras?.getString("third_order_id"),
                    data?.extras?.getString("leshua_order_id"),
                    Constant.PAY_TYPE_VPAY,
                    paytype
                )
            }
            else -> {//支付失败
                MyToast.showInfo(message)
            }
        }

    }

    /**
     * 京东支付结果
     */
    private fun onJDPayResult(data: Intent?) {
        // Uses the same extras keys as onVPayResult but records the JD pay type.
        val message = data?.extras?.getString("message")
        when (data?.extras?.getInt("status")) {
            1 -> {//支付成功
                val paytype = data?.extras?.getString("PAYTYPE")
                toOtherPay(
                    data?.extras?.getString("third_order_id"),
                    data?.extras?.getString("leshua_order_id"),
                    Constant.PAY_TYPE_JING_DONG,
                    paytype
                )
            }
            else -> {//支付失败
                MyToast.showInfo(message)
            }
        }
    }

    /**
     * 支付宝刷脸支付结果
     */
    private fun aliFacePayResult(data: Intent?) {
        // sheet_no becomes the order number and alipay_sheet_no the other number. Pay type 3
        // matches the Alipay tile in the dispatcher.
        if (data != null) {
            val sheet_no = data.getStringExtra("sheet_no")
            val ali_sheet_no = data.getStringExtra("alipay_sheet_no")
            val pay_type: Int = 3
            toOtherPay(sheet_no, ali_sheet_no, pay_type, "")
        }
    }

    /**
     * 微信刷脸支付结果
     */
    private fun wxFacePayResult(data: Intent?) {
        // third_order_id becomes the order number and leshua_order_id the other number. Pay type 2
        // matches the WeChat tile in the dispatcher.
        if (data != null) {
            val sheet_no = data.getStringExtra("third_order_id")
            val wx_sheet_no = data.getStringExtra("leshua_order_id")
            val pay_type: Int = 2
            toOtherPay(sheet_no, wx_sheet_no, pay_type, "")
        }
    }

    /**
     * 其他支付
     */
    private fun toOtherPay(
        orderPayNo: String?,
        otherNo: String?,
        payType: Int,
        vpayType: String?
    ) {
        // Always records the full waiting amount, and requires PayDetailData because the !! throws
        // otherwise. pay_id and pay_name come from BiPayInfo for the pay type; when no row exists,
        // only LianDi gets a fallback name.
        val balance = mViewModel?.getPayDetailData()?.value?.waitPay
        var posPay = pos_pay()
        posPay.pay_amt = balance!!
        posPay.fact_amt = balance
        posPay.trade_type = 0
        posPay.other_no = otherNo
        posPay.orderpay_no = orderPayNo
        posPay.pay_type = payType
        val queryByPayType = DaoUtils.getBiPayInfoManager().queryByPayType(payType)
        if (queryByPayType != null) {
            posPay.pay_id = queryByPayType.pay_id
            posPay.pay_name = queryByPayType.pay_name
        } else {
            if (payType == Constant.PAY_TYPE_LIAN_DI){
                posPay.pay_name = "联迪支付"
            }
        }
        posPay.vpay_type = vpayType
        addPay(posPay)
    }

    /**
     * 现金支付
     */
    fun toCashPay() {
        // BiPayInfo is looked up by the selected tile's pay_id before the input is checked. The
        // typed amount is recorded as both pay_amt and fact_amt, so typing 100 against 86.5 due
        // records 100.
        val bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayId(selectPay.pay_id)
        if (CheckUtil.isEmpty(paymentAmount_et)) {
            MyToast.showInfo("请输入收款金额")
            return
        }
        if ("." == paymentAmount_et.text.toString()) {
            MyToast.showInfo("输入不合法！")
            return
        }
        val payAmt = java.lang.Double.parseDouble(paymentAmount_et.text.toString().trim())
        val pos_pay = pos_pay()
        pos_pay.trade_type = 0
        pos_pay.pay_type = bi_payinfo.pay_type
        pos_pay.pay_id = bi_payinfo.pay_id
        pos_pay.pay_name = bi_payinfo.pay_name
        pos_pay.pay_amt = payAmt
        pos_pay.fact_amt = payAmt
        addPay(pos_pay)

        LogSaveUtil.save(LogMessage("15", "收入现金"))

    }

    /**
     * 提交支付记录
     */
    private fun addPay(pos_pay: pos_pay) {
        // Every attempt is logged before the guard, so dropped duplicates also appear in the log.
        val now : String = TimeUtil.getTime("yyyy-MM-dd HH:mm:ss:SSS")
        var strPayInfo = "支付方式：${pos_pay.pay_name}支付金额${pos_pay.pay_amt},付款时间为：${now}"
        MyLog.i(strPayInfo)
        LogSaveUtil.save(LogMessage("15", strPayInfo))
        if (isOver) {
            MyLog.i("当前付款方式还在处理，请稍后")
            return
        }
        isOver = true

        // The view model gets three callbacks, logged as failure, success and finally. Failure
        // shows the error, refills or clears the input, and releases the flag; success runs
        // paySuccessful; finally releases the flag.
        mViewModel?.addPay(pos_pay, {
            LogSaveUtil.save(LogMessage("15", "收款失败 addPay()——failure"))
            showError(it)
            amountEtEmpty()
            isOver = false
        }, {
            LogSaveUtil.save(LogMessage("15", "收款成功 addPay()——Successful"))
            MyLog.i("====成功")
            MyToast.showSuccess("交易成功")
            paySuccessful()
        }, {
            MyLog.i("====finally")
            LogSaveUtil.save(LogMessage("15", "收款进行中 addPay()——finally"))
            isOver = false
        })
    }

    /**
     * 支付成功后处理
     */
    private fun paySuccessful() {
        // Refund mode is a global switch and is cleared here so that the next sale starts in
        // normal mode.
        Parameters.ISRefund = false
        val change = mViewModel?.getPayDetailData()?.value?.changePay
        // A LianDi display is sent 0; other displays are sent the change with isChange set.
        if (Parameters.hardwareDisplay == Constant.SETTING_DIGITAL_LIANDI) {
            sentMsgToLed(0.0)
        } else {
            sentMsgToLed(change ?: 0.0, true)
        }

        val auto_close_change =
            SPUtil.getInstance().getBoolean("sputil_is_auto_close_change", false)//是否自动关闭找零弹窗
        // The change dialog appears only when there is nonzero change and the auto-close
        // preference is on. Otherwise the screen returns result 1 at once.
        if (change != null && change - 0 != 0.0 && auto_close_change) {
            val msg_change = "找零金额：" + MyDataConvert.doubleToString(change)
            // The stored timeout defaults to "3". "永久" switches to a dialog that waits for
            // confirmation; any other value goes through toLong, so it must be numeric.
            var timeoutMsec = SPUtil.getInstance().getString("sputil_is_auto_close_time", "3")
            if (timeoutMsec == "永久") {
                WarningDialog(this, false)
                    .setType(WarningType.OnlySure)
                    ?.settleContent(msg_change)
                    ?.setOnComfirmClickListener {
                        setResult(1, Intent())
                        finish()
                    }
                    ?.show()
            } else {
                // Dismisses any previous timed dialog before creating the next one.
                if (countDialog != null || countDialog?.isShowing == true) {
                    countDialog?.dismiss()
                }
                countDialog = WarningCountDialog(this, timeoutMsec.toLong())
                countDialog!!.settleContent(msg_change)
                    ?.hideCancelButton()
                    ?.setOnComfirmClickListener { dialog ->
                        setResult(1, Intent())
                        finish()
                    }
                    ?.show()
            }
        } else {
            setResult(1, Intent())
            finish()
        }
    }

    /**
     * 发送数据给LED，客显
     */
    private fun sentMsgToLed(amt: Double, isChange: Boolean = false) {
        // LianDi displays always get mode 0. BaoYing gets mode 1 for the amount due and 2 for
        // change. Other display settings are sent nothing.
        when (Parameters.hardwareDisplay) {
            Constant.SETTING_DIGITAL_LIANDI -> Event.sendLedCustomerDisplay.getInstance(amt, 0)
            Constant.SETTING_DIGITAL_BAOYING -> {
                if (isChange) {
                    Event.sendLedCustomerDisplay.getInstance(amt, 2)
                } else {
                    Event.sendLedCustomerDisplay.getInstance(amt, 1)
                }
            }
        }
    }


    /**
     * 显示抹零教程
     */
    private fun wipeZeroTip() {
        // The example matches the manual wipe formula in onWipeOut: 9.8 minus a 0.3 wipe leaves
        // 9.5.
        val content = StringBuffer()
            .append("例如：原价￥9.8应收客人￥9.5，则需输入抹零0.3")
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText("提示：原金额-抹零输入值=应收金额")
            .setContentText(content.toString())
            .setCancelText("取  消")
            .setConfirmButton(
                "不再提示",
                SweetAlertDialog.OnSweetClickListener {
                    SPUtil.getInstance().put("wipeZeroTip", true)
                    it.dismissWithAnimation()
                })
            .show()
    }


}
