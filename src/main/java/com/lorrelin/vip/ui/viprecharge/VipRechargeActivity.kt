/*
 * Runs the front-desk screen where an operator finds a member, picks a recharge scheme and tier,
 * enters amounts and a pay type, and then adds stored value or, with the refund box checked,
 * reverses it. A member is found by typed number, card read, an incoming extra or the chooser
 * dialog. The two amount fields recharge_money and recharge_give hold the working values: watchers
 * keep them negative in refund mode, and tier clicks or computeGiveMoney refill them. Most
 * decisions read shared fields: vipInfo, full_id, key_id, type, payType, selectIndex and money.
 * Submitting validates, shows the confirm dialog, fetches a sheet number and then branches on
 * payType. Cash and coupon types recharge directly; 威支付, 第三方支付 and 京东支付 start an outside payment,
 * and the result is recorded with addPosOtherPay before recharge runs. Card reads arrive over
 * EventBus, so registration in init must be matched by the unregister in onDestroy.
 */
package com.lorrelin.vip.ui.viprecharge

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.DateUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.hardware.data.JDBankOrderBean
import com.lorrelin.hardware.data.JDParamModel
import com.lorrelin.hardware.data.JDRequestOrderEvent
import com.lorrelin.hardware.data.OutOrderBean
import com.lorrelin.hardware.data.ParamModel
import com.lorrelin.hardware.manager.PayManager
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.RechargePrint
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.OperUntils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.vip.R
import com.lorrelin.vip.adapter.RechargeAdapter
import com.lorrelin.vip.data.Fulllist
import com.lorrelin.vip.data.GetCouponResult
import com.lorrelin.vip.data.GetRechargeDetail
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.Recharge
import com.lorrelin.vip.data.VipInfo
import com.lorrelin.vip.data.VipRecharge
import com.lorrelin.vip.data.VipRefundRecharge
import com.lorrelin.vip.dialog.SelectVipDialog
import com.lorrelin.vip.dialog.VipRechargeDialog

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.abs
import kotlin.math.floor

import kotlinx.android.synthetic.main.vip_activity_vip_recharge.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing OnFocusChangeListener lets the single onFocusChange handler bind the on-screen
 * keyboard to whichever of the four inputs gains focus.
 */
class VipRechargeActivity : BaseMvvmActivity<VipRechargeViewModel>(), View.OnFocusChangeListener {

    /**
     * The member being served. It is null until a lookup resolves to exactly one member, and
     * rechargeSuccess sets it back to null, so every new recharge needs a fresh lookup.
     */
    var vipInfo: VipInfo? = null
    /**
     * Id of the scheme chosen in recharge_program. The value 0 means no scheme is chosen, and the
     * submit checks reject a normal recharge in that state.
     */
    private var full_id = 0

    /**
     * Holds the tiers of the chosen scheme; it is filled by getRechargeDetail and shown in the
     * six-column grid.
     */
    internal val rechargeAdapter: RechargeAdapter by lazy { RechargeAdapter() }
    /**
     * The tier clicked last. setGiveMoney dereferences it, so it must be assigned before that
     * call, as the tier click listener does.
     */
    private var fulllist: Fulllist? = null
    /**
     * One-shot flag. A tier click sets it just before filling recharge_money, so the second money
     * watcher skips computeGiveMoney once and clears the flag, keeping the gift that setGiveMoney
     * wrote.
     */
    private var isClick = false
    /**
     * Chooser shown when a lookup returns several members or is started from the dialog's own
     * search box.
     */
    private val dialog: SelectVipDialog by lazy { SelectVipDialog(this) }
    /**
     * Confirm dialog. The state of its checkbox reaches the ok listener and becomes isPrint.
     */
    internal val rechargeDialog: VipRechargeDialog by lazy { VipRechargeDialog(this) }
    /**
     * Snapshot of recharge_money, taken at each submit click. recharge and the payment-result
     * handlers use this snapshot rather than reading the field again, so later edits to the field
     * do not change an order already started.
     */
    internal var money = 0.0
    /**
     * Formats the member's birth date for its label.
     */
    private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }
    /**
     * Asks for operator permission 601 before a cash recharge is confirmed.
     */
    private val operUntils: OperUntils by lazy { OperUntils() }
    /**
     * Operator picked in recharge_people. It is sent with recharges and refunds, and oper_name is
     * printed on the receipt.
     */
    private var oper_no = ""
    private var oper_name = ""
    /**
     * Gift type of the scheme. With 1, give_tot is a fixed gift per tier; any other value treats
     * give_tot as a ratio of full_amt (see setGiveMoney and computeGiveMoney).
     */
    private var type = 0
    /**
     * Key of the clicked tier, sent in VipRecharge. It becomes -1 when the amount is typed by hand
     * or the tier has no key.
     */
    private var key_id = -1
    /**
     * Extra pay methods from getCoupon. Their names are appended to payTypes after the fixed
     * entries, and their pay_id and maxpay_amt are read by position.
     */
    private var couponList: List<GetCouponResult> = ArrayList()
    override fun setLayoutRes(): Int {
        return R.layout.vip_activity_vip_recharge
    }

    override fun providerVMClass(): Class<VipRechargeViewModel>? {
        return VipRechargeViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
        // Logged with code 61 every time the screen returns to the foreground, not only on first
        // start.
        LogSaveUtil.save(LogMessage("61", "进入前台会员充值"))
    }

    override fun init() {
        // Must run first, because useVPay, set here, decides in click which pay-type list and
        // spinner mapping are built.
        channelHandle()
        // RESULT_OK is set at the start, so the caller receives it however the screen is closed.
        setResult(Activity.RESULT_OK)
        // Card data reaches getReadData over this bus, so registration must happen before any card
        // read. Because the subscriber is sticky, an earlier sticky card event can be delivered
        // right after registering.
        EventBus.getDefault().register(this)
        // In exercise mode a watermark is shown and the pay-type spinner is disabled, so payType
        // stays at its first entry. The confirm listener then reports success without any server
        // call.
        if (Parameters.isISExerciseMode()) {
            showWatermark()
            recharge_pay_type.isEnabled=false
        }
        top_title.text = "会员充值"
        recharge_recycler.layoutManager = GridLayoutManager(this, 6)
        recharge_recycler.adapter = rechargeAdapter
        rechargeDialog.apply {
            setTitle("会员充值提示")
            setCheckboxText("打印充值凭证")
            setContent("确定给当前会员进行充值吗？")
        }

        // A member passed as resultData is shown without a server lookup. The keyboard is hidden
        // because nothing needs typing.
        intent?.extras?.getSerializable("resultData")?.let {
            vipInfo = it as VipInfo
            // Passing a one-element list with isDialog false makes showVipInfo fill the labels
            // directly instead of opening the chooser.
            showVipInfo(mutableListOf(vipInfo!!), false)
            recharge_where.selectAll()
            vip_activity_vip_recharge_kb.visibility = View.GONE

        }
        // click wires the buttons, watchers and pay-type spinner; the keyboard buttons and focus
        // listeners are added after it.
        click()
        initKeyboardImClick()
        setFocusChangeListener()
    }

    override fun startObserve() {
        // Coupons, operators and recharge schemes are requested one after another without waiting;
        // each fills its own spinner when its result arrives.
        mViewModel?.run {
            getCoupon(isNetWork())
            getAllUser(isNetWork(), success = {
                initUserSelectAdapter(it)
            }, closeDialog = {
            }, loadingDialog = {
            }, err = {
                if (it != null) {
                    MyToast.showError(it)
                }
            })

            getRechargeList(isNetWork(), success = {
                initRechargeSelectAdapter(it)
            }, loadingDialog = {
                //显示加载的控件
                onShowLoading("查询充值方案中")
            }, closeDialog = {
                //隐藏加载的控件
                onHideLoading()
            }, err = {
                //错误处理
                if (it != null) {
                    MyToast.showError(it)
                }
            })

            // Each coupon name is appended to the list that payTypes holds after click. Coupon n
            // therefore sits at spinner position n plus the fixed count (2 or 3), the offset
            // foundPayId and judgeMaxAmt rely on.
            couponData.observe(this@VipRechargeActivity) {
                couponList = it
                for (i in it) {
                    payTypes.add(i.pay_name)
                }
            }
        }

        // A member code passed under SALE2RECHRAGE is looked up after the loads above have been
        // started. A blank value is ignored.
        val sale2Rechrage = intent.getStringExtra("SALE2RECHRAGE")
        if (!TextUtils.isEmpty(sale2Rechrage) && sale2Rechrage != null)
            queryVipInfo(sale2Rechrage, false)
    }

    private fun click() {

        // Both the back button and the title close the screen.
        top_back.setOnClickListener {
            finish()
        }
        //标题点击事件
        top_title.setOnClickListener {
            finish()
        }

        // Starts a card read; the result comes back in getReadData.
        recharge_duka.setOnClickListener {
            readCard()
        }

        // Same lookup as the keyboard's done key: an empty field only shows an error.
        recharge_query.setOnClickListener {
            val content = recharge_where.text.toString()
            if (content.isEmpty()) {
                MyToast.showError("请输入会员卡号或手机号")
            } else {
                queryVipInfo(content, false)
            }
        }

        // Turning refund mode on negates the amounts, unlocks the gift field and locks the scheme
        // spinner. For 威支付, 第三方支付 and 京东支付 it also swaps the tier grid for the barcode input that
        // identifies the original order.
        cb_refund.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (payType == "威支付" || payType == "第三方支付" || payType == "京东支付") {
                    controlView(View.GONE)
                } else {
                    controlView(View.VISIBLE)

                }
                recharge_give.isEnabled = true
                recharge_program.isEnabled = false
                // Only positive values are negated, so 50 becomes -50 while zero or an already
                // negative value stays. The new text starts with '-', so the sign watcher leaves
                // it alone.
                if (getGiveMoney() > 0) {
                    recharge_give.setText((-getGiveMoney()).toString())
                    recharge_give.setSelection(recharge_give.text.length)
                }

                if (getMoney() > 0) {
                    recharge_money.setText((-getMoney()).toString())
                    recharge_money.setSelection(recharge_money.text.length)
                }

                recharge_money.setTextColor(resources.getColor(R.color.vip_font_red))
                recharge_give.setTextColor(resources.getColor(R.color.vip_font_red))

            } else {
                // Turning refund mode off restores normal entry: the barcode input is hidden, gift
                // editing is locked and negative amounts become positive.
                controlView(View.VISIBLE)
                recharge_give.isEnabled = false
                recharge_program.isEnabled = true
                // abs turns, for example, -50.0 back into 50.0. The cursor is moved to the end
                // whether or not the text changed.
                if (getGiveMoney() < 0) {
                    recharge_give.setText(
                        abs(getGiveMoney()).toString()
                    )
                }

                if (getMoney() < 0) {
                    recharge_money.setText(
                        abs(getMoney()).toString()
                    )
                }
                recharge_give.setSelection(recharge_give.text.length)
                recharge_money.setSelection(recharge_money.text.length)

                recharge_money.setTextColor(resources.getColor(R.color.vip_font_black))
                recharge_give.setTextColor(resources.getColor(R.color.vip_font_black))
            }
        }

        // In refund mode, any non-empty text without a leading minus gets one, so typing 5 shows
        // -5. The setText call re-enters this watcher, but the new text starts with '-', which
        // ends the recursion.
        recharge_money.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (cb_refund.isChecked) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!s.toString().startsWith("-")) {
                            recharge_money.setText("-$s")
                            recharge_money.setSelection(recharge_money.text.length)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Applies the same refund-mode sign rule as the money watcher to the gift field.
        recharge_give.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (cb_refund.isChecked) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!s.toString().startsWith("-")) {
                            recharge_give.setText("-$s")
                            recharge_give.setSelection(recharge_give.text.length)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The checks run in order, and only the first one that fails shows a message. Later
        // branches rely on the earlier ones; for example, vipInfo!! is used only after the null
        // branch.
        recharge_btn.setOnClickListener {
            // The snapshot is taken on every click, even when a check below rejects the submit.
            money = getMoney()
            when {
                vipInfo == null -> {
                    MyToast.showInfo("未找到会员信息!")
                }
                // Text that does not parse counts as 0.0, so empty or '-' in both fields is
                // rejected here.
                getMoney() == 0.00 && getGiveMoney() == 0.00 -> {
                    MyToast.showInfo("金额不能为0!")
                }
                (!cb_refund.isChecked && full_id == 0) -> {
                    MyToast.showInfo("请选择充值方案")
                }
                vipInfo!!.spare_flag == "0" -> {
                    MyToast.showInfo("该会员不允许储值")
                }
                // Refund limits: the absolute money may not exceed spare_amt, and the absolute
                // gift may not exceed give_amt. For example, spare_amt 100 with -120 entered is
                // rejected, while -100 passes.
                cb_refund.isChecked && abs(
                    getMoney()
                ) > vipInfo!!.spare_amt -> {
                    MyToast.showInfo("反充金额不能大于卡内储值本金!")
                }
                cb_refund.isChecked && abs(
                    getGiveMoney()
                ) > vipInfo!!.give_amt -> {
                    MyToast.showInfo("反充金额不能大于卡内赠送余额!")
                }
                // Only 威支付 and 第三方支付 refunds require a barcode at this point.
                cb_refund.isChecked && (payType == "威支付" || payType == "第三方支付") && TextUtils.isEmpty(
                    et_code.text
                ) -> {
                    MyToast.showInfo("请输入条码")
                }
                // Asks the view model whether this member falls within the chosen scheme; a false
                // result blocks the submit.
                vipInfo != null && mViewModel?.checkRecharge(full_id, vipInfo!!.vip_id) == false -> {
                    MyToast.showWarning("此会员不在充值方案范围内！")
                }
                judgeMaxAmt() -> {
                    MyToast.showWarning("超出当前付款方式最大充值金额！")
                }
                "现金" == payType -> {
                    operUntils.getOperGrant(
                        601, this
                    ) {
                        rechargeDialog.show()
                    }
                }
                else -> {
                    rechargeDialog.show()
                }
            }
            // Logged on every click, including clicks that a check rejected.
            LogSaveUtil.save(LogMessage("61", "前台会员充值"))
        }

        // Tier clicks are ignored in refund mode, where amounts are typed by hand.
        rechargeAdapter.setOnItemClickListener { _, _, position ->
            if (!cb_refund.isChecked) {
                rechargeAdapter.setIndex(position)
                val result = rechargeAdapter.data[position]
                key_id = result.key_id ?: -1 //充值
                fulllist = result
                // The flag is set before the gift and money are filled, so the afterTextChanged
                // watcher keeps this tier's gift instead of recomputing it.
                isClick = true
                setGiveMoney()
                recharge_money.setText(result.full_amt.toString())
            }
        }

        // A member picked in the chooser is shown as a single result, which fills the labels.
        dialog.setSelectListener {
            showVipInfo(listOf(it), false)
        }

        // A search from inside the chooser always reopens it with the results, even when only one
        // member matches.
        dialog.setQueryListener {
            queryVipInfo(it, true)
        }

        // Runs once the text is final. A hand-typed amount resets key_id and recomputes the gift
        // from the tiers; a tier click or refund mode skips that and only clears isClick.
        recharge_money.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (isClick || cb_refund.isChecked) {
                    isClick = false
                } else {
                    key_id = -1 // 充值
                    computeGiveMoney()
                }
            }
        })

        rechargeDialog.setOkListener {
            // The dialog passes its checkbox state; rechargeSuccess and the receipt use it later.
            isPrint = it

            // Exercise mode passes the member's current balances back as the new ones, so the form
            // just resets and nothing is sent.
            if (Parameters.isISExerciseMode()) {
                rechargeSuccess(
                    isPrint,
                    activityName,
                    vipInfo?.spare_amt ?: 0.0,
                    vipInfo?.give_amt ?: 0.0,
                    vipInfo?.vip_integral ?: 0.0
                )
                MyToast.showSuccess("充值成功")
            } else {
                // A sheet number is fetched first, and all the branches below run in its success
                // callback. The outside pay types use it as their order number and start nothing
                // when it is null.
                mViewModel?.getVipRechargeSheetNo(isNetWork(), success = { no ->
                    if (cb_refund.isChecked) {
                        refundBy(payType)
                    } else if (payType == "现金") {
                        recharge(1)
                    } else if (payType == "威支付") {
                        if (no != null) {
                            // The amount is sent in cents through BigDecimal, so 12.5 becomes
                            // 1250.0. Date and time are the first 8 and the next 6 characters of
                            // DateUtil.getTime(). The result returns to onActivityResult under
                            // ACTIVITY_VPAY.
                            Event.LaKaLaVPayEventBus.getInstance(
                                OutOrderBean(
                                    no,
                                    "0",
                                    no,
                                    DateUtil.getTime().substring(0, 8),
                                    DateUtil.getTime().substring(8, 14),
                                    BigDecimal(getMoney()).multiply(BigDecimal(100))
                                        .toDouble(),
                                    "", "充值订单",
                                    null,
                                    Constant.ACTIVITY_VPAY,
                                    false
                                )
                            )

                        }
                    } else if (payType == "第三方支付") {
                        if (no != null) {
                            // Same order shape as the 威支付 branch, but sent on the other bus with
                            // ACTIVITY_OTHER_PAY, which onActivityResult passes to
                            // toOtherPayResult.
                            Event.ToOtherPayEventBus.getInstance(
                                OutOrderBean(
                                    no,
                                    "0",
                                    no,
                                    DateUtil.getTime().substring(0, 8),
                                    DateUtil.getTime().substring(8, 14),
                                    BigDecimal(getMoney()).multiply(BigDecimal(100))
                                        .toDouble(),
                                    "", "充值订单",
                                    null,
                                    Constant.ACTIVITY_OTHER_PAY,
                                    false
                                )
                            )
                        }
                    } else if (payType == "京东支付") {
                        if (no != null) {
                            // Built from the stored login data in getJDPayMsg (operNo, batchNo,
                            // ptradeNo, authKey). Unlike the other two branches, this one passes
                            // money as is, not in cents.
                            val jDBankOrderBean =
                                Parameters.getJDPayMsg()?.let { it1 ->
                                    JDBankOrderBean(
                                        ParamModel.deviceCode, "0",
                                        no, "", "",
                                        money, "充值订单",
                                        "", no, "", "", "", "2", "", "", "",
                                        JDParamModel.REQ_SOURCE_POS,
                                        it1.operNo,
                                        it1.batchNo,
                                        it1.ptradeNo,
                                        no,
                                        "0", "",
                                        "", 9, it1.authKey,
                                        false
                                    )
                                }
                            EventBus.getDefault()
                                .post(JDRequestOrderEvent(jDBankOrderBean))
                        }
                    } else {
                        // Coupon pay types resolve their pay id by spinner position through
                        // foundPayId.
                        recharge(foundPayId(payType))
                    }
                })
            }


        }

        // Without useVPay, the JD channel lists 现金, 京东支付 and 聚合支付, and other channels list 现金 and
        // 聚合支付. With useVPay, the default 现金, 威支付, 聚合支付 list is kept. In every case the displayed
        // 聚合支付 is stored as payType 第三方支付.
        if (!useVPay) {
            if (ChannelUtils.isJD()) {
                payTypes = arrayListOf("现金", "京东支付", "聚合支付")
                recharge_pay_type.dropDownHorizontalOffset = 10
                recharge_pay_type.dropDownVerticalOffset = 60
                recharge_pay_type.adapter =
                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, payTypes)
                recharge_pay_type.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Fixed positions set payType directly. Only coupon positions record
                            // selectIndex, so switching back to a fixed entry leaves the old
                            // index; judgeMaxAmt guards against this by comparing
                            // payTypes[selectIndex] with payType.
                            when (position) {
                                0 -> {
                                    payType = "现金"
                                    controlView(View.VISIBLE)
                                }
                                1 -> {
                                    payType = "京东支付"
                                    // During a refund, an outside pay type shows the barcode input
                                    // instead of the tier grid.
                                    if (cb_refund?.isChecked == true) {
                                        controlView(View.GONE)
                                    } else {
                                        controlView(View.VISIBLE)
                                    }
                                }
                                2 -> {
                                    payType = "第三方支付"
                                    if (cb_refund?.isChecked == true) {
                                        controlView(View.GONE)
                                    } else {
                                        controlView(View.VISIBLE)
                                    }
                                }
                                else -> {
                                    selectIndex = position
                                    payType = payTypes[position]
                                    controlView(View.VISIBLE)
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }
                    }
            } else {
                // Here position 1 is the aggregate entry, so coupons start at position 2, matching
                // the offset of 2 in foundPayId.
                payTypes = arrayListOf("现金", "聚合支付")
                recharge_pay_type.dropDownHorizontalOffset = 10
                recharge_pay_type.dropDownVerticalOffset = 60
                recharge_pay_type.adapter =
                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, payTypes)
                recharge_pay_type.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            when (position) {
                                0 -> {
                                    payType = "现金"
                                    controlView(View.VISIBLE)
                                }

                                1 -> {
                                    payType = "第三方支付"
                                    if (cb_refund?.isChecked == true) {
                                        controlView(View.GONE)
                                    } else {
                                        controlView(View.VISIBLE)
                                    }
                                }
                                else -> {
                                    selectIndex = position
                                    payType = payTypes[position]
                                    controlView(View.VISIBLE)
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }
                    }
            }
        } else {
            // The VPay path keeps the field's initial list, so coupons start at position 3.
            recharge_pay_type.dropDownHorizontalOffset = 10
            recharge_pay_type.dropDownVerticalOffset = 60
            recharge_pay_type.adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, payTypes)
            recharge_pay_type.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        when (position) {
                            0 -> {
                                payType = "现金"
                                controlView(View.VISIBLE)
                            }
                            1 -> {
                                payType = "威支付"
                                if (cb_refund?.isChecked == true) {
                                    controlView(View.GONE)
                                } else {
                                    controlView(View.VISIBLE)
                                }
                            }
                            2 -> {
                                payType = "第三方支付"
                                if (cb_refund?.isChecked == true) {
                                    controlView(View.GONE)
                                } else {
                                    controlView(View.VISIBLE)
                                }
                            }
                            else -> {
                                selectIndex = position
                                payType = payTypes[position]
                                controlView(View.VISIBLE)
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                }
        }
        // Starts the spinner on the first entry, 现金.
        recharge_pay_type.setSelection(0)
    }

    /**
     * Prints if asked, then clears the form for the next member. The receipt's earlier total is
     * read from the balance labels before they are overwritten, and its new total is spare_amt
     * plus give_amt; for example, labels 100.00 and 20.00 give 120.00. Printing must come first
     * because it reads vipInfo!!, which is cleared below.
     */
    private fun rechargeSuccess(
        print: Boolean,
        activityName: String,
        spare_amt: Double,
        give_amt: Double,
        vip_integral: Double
    ) {
        if (print) {
            Event.PrintVipRechargeEventBus.getInstance(
                RechargePrint(
                    oper_name,
                    activityName,
                    String.format(
                        "%.2f", recharge_balance.text.toString().toDouble() +
                                recharge_give_balance.text.toString().toDouble()
                    ),
                    money,
                    recharge_give.text.toString(),
                    String.format("%.2f", spare_amt + give_amt),
                    payType,
                    vipInfo!!.vip_no,
                    vipInfo!!.vip_name,
                    vipInfo!!.phone
                )
            )
        }
        //刷新界面
        recharge_where.setText("")
        // Clearing the member means the next submit stops at "未找到会员信息!" until another lookup.
        vipInfo = null
        recharge_money.setText("")
        recharge_give.setText("")
        recharge_integral.text = vip_integral.toString()
        recharge_balance.text = String.format("%.2f", spare_amt)
        recharge_give_balance.text = String.format("%.2f", give_amt)
        // Unchecking runs the refund listener's off branch, returning the screen to normal
        // recharge mode.
        cb_refund.isChecked = false
    }

    private fun queryVipInfo(data: String, isDialog: Boolean) {
        // Inputs of 28 or 30 characters are sent as encry_code; anything else goes through the
        // GetVipInfo(data) constructor. On success the result is shown, the search text is
        // selected for overtyping and the keyboard is hidden.
        val info = if (isVipPayCode(data)) GetVipInfo().apply {
            encry_code = data
        } else GetVipInfo(data)
        mViewModel?.getVipInfo(isNetWork(), info) {
            showVipInfo(it, isDialog)
            recharge_where.selectAll()
            vip_activity_vip_recharge_kb.visibility = View.GONE
        }
    }

    private fun isVipPayCode(data: String): Boolean {
        // The decision rests only on the length, so a card number or phone number of 28 or 30
        // characters would also be sent as encry_code.
        if (data.length == 28 || data.length == 30)
            return true
        return false
    }

    internal fun initUserSelectAdapter(data: List<GetUserResult>) {
        // Preselects the operator whose oper_no equals Parameters.OperId. With no match, index 0
        // is used; with several matches, the last one wins.
        var defaultIndex = 0
        val userList = mutableListOf<String>()
        data.forEachIndexed { index, result ->
            if (result.oper_no == Parameters.OperId) {
                defaultIndex = index
            }
            userList.add(result.oper_name)
        }

        recharge_people.dropDownHorizontalOffset = 10
        recharge_people.dropDownVerticalOffset = 60
        recharge_people.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, userList)
        recharge_people.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // userList was built in the order of data, so the spinner position indexes
                    // data directly.
                    oper_no = data[position].oper_no
                    oper_name = data[position].oper_name
                }
            }
        // Selecting the entry fires onItemSelected, which is where oper_no and oper_name get their
        // first values.
        recharge_people.setSelection(defaultIndex)
    }

    /**
     * Default list, kept only when useVPay stays true; click replaces it on other channels.
     * Spinner positions index this list, and coupon names are appended to it.
     */
    private var payTypes = arrayListOf("现金", "威支付", "聚合支付")
    /**
     * Text matched by submit, dispatch and refundBy. It is a display name, except that the
     * aggregate entry is stored as 第三方支付.
     */
    internal var payType = "现金"

    /**
     * Spinner position of the last chosen coupon; it is used only in foundPayId and judgeMaxAmt.
     */
    private var selectIndex = 0
    /**
     * Scheme name printed on the receipt. It starts as the first scheme's name and follows later
     * spinner choices.
     */
    private var activityName = ""
    /**
     * Prunes the list in place, so spinner position i maps to data[i] in the listener below. An
     * empty list returns early and leaves the spinner without an adapter, so full_id stays 0.
     */
    internal fun initRechargeSelectAdapter(data: MutableList<Recharge>) {
        if (data.isEmpty()) {
            return
        }
        activityName = data[0].fullact_name
        //充值方案
        val rechargeList = mutableListOf<String>()

        val calendar = Date()
        val iterator = data.iterator() //建议用迭代器删除,避免报错

        while (iterator.hasNext()) {
            val recharge = iterator.next()
            // The current time is read per scheme, while the weekday comes from the single Date
            // taken before the loop.
            val currentTime = System.currentTimeMillis()
            // Schemes with full_status 0 are always dropped.
            if (recharge.full_status == 0) {
                iterator.remove()
                continue
            }

            //判断日期是否在活动范围内
            if ("1" == recharge.valid_flag) {
                if (currentTime < recharge.start_date || currentTime > recharge.end_date) {
                    iterator.remove()
                    continue
                }
            }

            //判断是星期几可以使用
            if ("1" == recharge.week_flag) {
                when (TimeUtil.getWeekOfDate(calendar)) {
                    "星期日" -> {
                        if ('0' == recharge.week_str.get(6)) {
                            iterator.remove()
                            continue
                        }
                    }
                    "星期一" -> {
                        if ('0' == recharge.week_str.get(0)) {
                            iterator.remove()
                            continue
                        }
                    }
                    "星期二" -> {
                        if ('0' == recharge.week_str.get(1)) {
                            iterator.remove()
                            continue
                        }
                    }
                    "星期三" -> {
                        if ('0' == recharge.week_str.get(2)) {
                            iterator.remove()
                            continue
                        }
                    }
                    "星期四" -> {
                        if ('0' == recharge.week_str.get(3)) {
                            iterator.remove()
                            continue
                        }
                    }
                    "星期五" -> {
                        if ('0' == recharge.week_str.get(4)) {
                            iterator.remove()
                            continue
                        }
                    }
                    "星期六" -> {
                        if ('0' == recharge.week_str.get(5)) {
                            iterator.remove()
                            continue
                        }
                    }
                }
            }
            rechargeList.add(recharge.fullact_name)
        }

        recharge_program.dropDownHorizontalOffset = 10
        recharge_program.dropDownVerticalOffset = 60
        recharge_program.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, rechargeList)
        recharge_program.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Choosing a scheme stores its id and gift type, then loads its tiers. The
                    // give_type in the detail overwrites type when the detail arrives.
                    activityName = data[position].fullact_name
                    full_id = data[position].full_id
                    type = data[position].give_type
                    mViewModel?.getRechargeDetail(isNetWork(), GetRechargeDetail(full_id),
                        success = {
                            rechargeAdapter.setList(it.fulllist)
                            type = it.give_type
                            if (it.full_way == 1) {
                                recharge_way.text = "充值（" + it.full_amt + ")赠送:"
                                recharge_way2.text = "充值（1000)赠送:"
                            } else if (it.full_way == 2) {
                                recharge_way.text = "满（" + it.full_amt + ")赠送:"
                                recharge_way2.text = "满（3000）赠送:"
                            }

                        },
                        loadingDialog = {
                            //显示加载的控件
                            onShowLoading("加载中", false)
                        },
                        closeDialog = {
                            //隐藏加载的控件
                            onHideLoading()
                        },
                        err = {
                            //错误处理
                            LogSaveUtil.save(LogMessage("1003", "获取会员充值方案失败" + full_id))

                        })
                }
            }

    }

    private fun showVipInfo(data: List<VipInfo>, isDialog: Boolean) {
        // An empty result shows an error and keeps the current member. Several results, or any
        // call from the chooser, open the chooser; exactly one result becomes vipInfo and fills
        // the labels.
        if (data.isEmpty()) {
            MyToast.showError("未找到会员信息")
        } else {
            if (data.size > 1 || isDialog) {
                dialog.show()
                dialog.setVipList(data)
            } else {
                vipInfo = data[0]
                vipInfo?.run {
                    // The search box is overwritten with vip_no, even when the lookup used a phone
                    // number or pay code.
                    recharge_where.setText(vip_no)
                    recharge_card.text = vip_no
                    recharge_branch.text = pub_branchname
                    recharge_name.text = vip_name
                    recharge_birthday.text = sdf.format(birth_date)
                    recharge_phone.text = phone
                    recharge_integral.text = vip_integral.toString()
                    recharge_balance.text = String.format("%.2f", spare_amt)
                    recharge_give_balance.text =
                        String.format("%.2f", give_amt)
                }
            }
        }
    }

    private fun getMoney(): Double {
        // Empty text, '-' or any text that does not parse gives 0.0; negative text gives a
        // negative value.
        return recharge_money.text.toString().toDoubleOrNull() ?: 0.0
    }

    private fun getGiveMoney(): Double {
        return recharge_give.text.toString().toDoubleOrNull() ?: 0.0
    }

    /**
     * With type 1 the gift is give_tot; otherwise it is full_amt times give_tot, for example 200 ×
     * 0.05 = 10.0.
     */
    private fun setGiveMoney() {
        if (type == 1) {
            recharge_give.setText(fulllist!!.give_tot.toString())
        } else {
            recharge_give.setText((fulllist!!.full_amt * fulllist!!.give_tot).toString())
        }
    }

    /**
     * 计算充值对应的赠送金额
     */
    private fun computeGiveMoney() {
        // Reads the field directly, because the money snapshot is only taken at submit.
        val money = recharge_money.text.toString().toDoubleOrNull() ?: 0.0

        var giveMoney = 0.0
        val data = rechargeAdapter.data
        // 按金额从低到高，取达到的最高一档：type 1 with full_amt 100, give_tot 10 and money 350:
        // 10 * floor(3.5) = 30. For a ratio tier with give_tot 0.05: 0.05 * 100 * 3 = 15.
        for (element in data.sortedBy { it.full_amt }) {
            if (money >= element.full_amt) {
                //1.固定金额  2.充值比例
                giveMoney = (if (type == 1) element.give_tot else element.give_tot * element.full_amt) *
                        floor(money / element.full_amt)
            }
        }
        //将金额传递给赠送按键
        recharge_give.setText(MyDataConvert.doubleToString2(giveMoney))
    }

    override fun onDestroy() {
        // Card reading is stopped and the bus is released so no card event reaches a destroyed
        // activity.
        Event.stopIcCardEventBus.getInstance()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each outside pay flow returns under its own request code. Only RESULT_OK is handled, so
        // a cancelled flow leaves the form as it was.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constant.ACTIVITY_VPAY && resultCode == Activity.RESULT_OK) {
            onVPayResult(data)
        }

        if (requestCode == Constant.ACTIVITY_OTHER_PAY && resultCode == Activity.RESULT_OK) {
            toOtherPayResult(data)
        }

        if (requestCode == Constant.ACTIVITY_JD_PAY && resultCode == Activity.RESULT_OK) {
            onJDPayResult(data)
        }
    }

    /**
     * 威支付充值结果
     */
    private fun onVPayResult(data: Intent?) {
        // Status 1 means paid. Any other status, or a missing extra, only shows the message and
        // records nothing.
        val message = data?.extras?.getString("message")
        val status = data?.extras?.getInt("status")
        val payType = data?.extras?.getString("PAYTYPE")
        if (status == null || status != 1) {
            MyToast.showInfo(message)
        } else {
            val thirdOrderId = data!!.extras?.getString("third_order_id")
            val leShuaOrderId =
                data.extras?.getString("leshua_order_id")

            /**
             * 获取对应的威支付支付信息
             */
            val payInfo = DaoUtils.getBiPayInfoManager().queryByPayTypeSys(1)
            // The outside payment is recorded first, and recharge runs only in that call's success
            // callback with the captured order ids.
            mViewModel?.addPosOtherPay(
                isNetWork(), null, 0,
                vipInfo!!, money,
                thirdOrderId!!, leShuaOrderId!!, true,
                success = {
                    recharge(payInfo.pay_id, thirdOrderId, leShuaOrderId)
                },
                loadingDialog = {
                    onShowLoading("加载中", false)
                },
                cancelDialog = {
                    onHideLoading()
                }
            )
        }
    }

    /**
     * Works like onVPayResult, but records leshua_order_id and JD_BANK_TRADE_NUM, stores
     * third_order_id as the TCP number and takes the pay id from pay type 103.
     */
    private fun onJDPayResult(data: Intent?) {
        val message = data?.extras?.getString("message")
        val status = data?.extras?.getInt("status")
        val payType = data?.extras?.getString("PAYTYPE")
        if (status == null || status != 1) {
            MyToast.showInfo(message)
        } else {
            val thirdOrderId =
                data!!.extras?.getString("third_order_id")
            val leShuaOrderId =
                data.extras?.getString("leshua_order_id")
            val jdbankTradeNum =
                data.extras?.getString("JD_BANK_TRADE_NUM")
            MyLog.v("银行卡号：$jdbankTradeNum")
            mViewModel?.setTcpNo(thirdOrderId)
            /**
             * 获取对应的京东支付支付信息
             */
            val payInfo =
                DaoUtils.getBiPayInfoManager().queryByPayTypeSysNoFlag(103)
            mViewModel?.addPosOtherPay(
                isNetWork(), null, 0,
                vipInfo!!, money,
                leShuaOrderId!!, jdbankTradeNum!!, true, {
                    recharge(payInfo.pay_id, thirdOrderId, leShuaOrderId)
                },
                loadingDialog = {
                    onShowLoading("加载中", false)
                },
                cancelDialog = {
                    onHideLoading()
                }
            )
        }
    }

    /**
     * 聚合支付充值结果
     */
    private fun toOtherPayResult(data: Intent?) {
        // The pay id is resolved from tpc_no through PayManager. A null pay_info or pay_no is
        // recorded as an empty string, while recharge receives them as they are.
        if (data != null) {
            val tcpNo = data.extras?.getString("tpc_no")
            val status = data.extras?.getInt("status")
            val info = data.extras?.getString("info")
            val payNo = data.extras?.getString("pay_no")
            val payInfo = data.extras?.getString("pay_info")
            if (status == null || status != 1) {
                MyToast.showInfo("支付结果：$info")
            } else {
                val payId = PayManager.getOtherPayId(tcpNo)
                mViewModel?.setTcpNo(tcpNo)
                mViewModel?.addPosOtherPay(isNetWork(), null, 0,
                    vipInfo!!, money,
                    payInfo ?: "", payNo ?: "", true,
                    success = {
                        recharge(payId, payInfo, payNo)
                    },
                    loadingDialog = {
                        onShowLoading("加载中", false)
                    },
                    cancelDialog = {
                        onHideLoading()
                    }
                )
            }
        }
    }


    /**
     * 储值充值
     */
    private fun recharge(payId: Int, thirdOrderId: String? = null, leShuaOrderId: String? = null) {
        // Built from the money snapshot, key_id and full_id, with the current time; the pay id is
        // set after construction.
        val recharge = VipRecharge(
            vipInfo!!.vip_id, Parameters.BranchNo,
            money,
            key_id, 0, System.currentTimeMillis(),
            full_id, oper_no, thirdOrderId, leShuaOrderId
        )
        recharge.pay_id = payId
        // On success the server's new balances replace the labels through rechargeSuccess. A
        // failure is only logged, so the form keeps its values for another try.
        mViewModel?.vipRecharge(isNetWork(), payId, recharge,
            success = {
                MyToast.showSuccess("充值成功")
                rechargeSuccess(
                    isPrint,
                    activityName,
                    it.spare_amt,
                    it.give_amt,
                    it.vip_integral
                )
            },
            loadingDialog = {
                //显示加载的控件
                onShowLoading("充值中", false)
            },
            closeDialog = {
                //隐藏加载的控件
                onHideLoading()
            },
            err = {
                //错误处理
                if (it != null) {
                    LogSaveUtil.save(LogMessage("7", "前台会员充值失败" + it))

                }
            })
    }

    /**
     * 储值反充
     */
    internal fun refundRecharge(payId: Int) {
        // Sends the current negative field values rather than the money snapshot; online_flag is
        // 0.
        val recharge = VipRefundRecharge(
            vipInfo!!.vip_id, Parameters.BranchNo,
            getMoney(), getGiveMoney(), oper_no
        )
        recharge.pay_id = payId
        recharge.online_flag = 0
        // Success passes "反充" as the receipt's scheme name.
        mViewModel?.vipRefundRecharge(isNetWork(), payId, recharge,
            success = {
                MyToast.showSuccess("反充成功")
                rechargeSuccess(
                    isPrint,
                    "反充",
                    it.spare_amt,
                    it.give_amt,
                    it.vip_integral
                )
            },
            loadingDialog = {
                //显示加载的控件
                onShowLoading("充值中", false)
            },
            closeDialog = {
                //隐藏加载的控件
                onHideLoading()
            })
    }

    /** 反充：按支付方式走原路退回，现金与卡券直接反充 */
    private fun refundBy(type: String) = when (type) {
        "现金" -> refundRecharge(1)
        "威支付" -> vpayRefundRecharge()
        "京东支付" -> jDPayRefundRecharge()
        "第三方支付" -> otherPayRefundRecharge()
        else -> refundRecharge(foundPayId(type))
    }

    /**
     * 威支付反充
     */
    internal fun vpayRefundRecharge() {
        // The barcode is read and then cleared, so a retry needs a new scan. The method returns
        // without any call when pay type 1 is not configured.
        val orderNo = et_code.text.toString()
        et_code.setText("")
        //是否可反充充值
        val bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayTypeSys(1) ?: return
        // The original order is checked against this barcode first, and the refund is sent only
        // from the success callback.
        mViewModel?.getPosOtherPay(isNetWork(),
            1, orderNo,
            vipInfo!!, money,
            success = {
                refundRecharge(bi_payinfo.pay_id)
            },
            loadingDialog = {
                onShowLoading("加载中", false)
            },
            cancelDialog = {
                onHideLoading()
            })
    }

    /**
     * 京东支付反充
     */
    internal fun jDPayRefundRecharge() {
        // When the login data is missing, a warning is shown and logged; the refund still proceeds
        // below.
        if (Parameters.getJDPayMsg() == null) {
            LogSaveUtil.save(LogMessage("0", "京东支付登录信息为空：Parameters.getJDPayMsg() = ${Parameters.getJDPayMsg()}"))
            MyToast.showWarning("请在后台配置京东支付参数！")
        }
        val orderNo = et_code.text.toString()
        et_code.setText("")
        //是否可反充充值
        val bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayTypeSysNoFlag(103) ?: return
        mViewModel?.getPosOtherPay(isNetWork(),
            103, orderNo,
            vipInfo!!, money,
            success = {
                refundRecharge(bi_payinfo.pay_id)
            },
            loadingDialog = {
                onShowLoading("加载中", false)
            },
            cancelDialog = {
                onHideLoading()
            })
    }


    /**
     * 聚合支付反充
     */
    internal fun otherPayRefundRecharge() {
        val orderNo = et_code.text.toString()
        et_code.setText("")
        //是否可反充充值
        mViewModel?.getPosOtherPay(isNetWork(),
            53, orderNo,
            vipInfo!!, money,
            success = {
                val payId = mViewModel?.otherPayPayId
                payId?.let {
                    refundRecharge(payId)
                } ?: kotlin.run {
                    refundRecharge(53)
                }

            },
            loadingDialog = {
                onShowLoading("加载中", false)
            },
            cancelDialog = {
                //隐藏加载的控件
                onHideLoading()
            })
    }

    // VISIBLE 显示充值方案并隐藏条码输入，GONE 显示条码输入并隐藏充值方案
    private fun controlView(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                layout_code.visibility = View.GONE
            }
            View.GONE -> {
                et_code.requestFocus()
                layout_code.visibility = View.VISIBLE
            }
        }
        // tv_remind and the tier grid simply follow the given visibility.
        tv_remind.visibility = visibility
        recharge_recycler.visibility = visibility
    }

    internal fun foundPayId(data: String): Int {
        var i = 2
        if (useVPay || ChannelUtils.isJD()) {
            i = 3
        }
        // couponList lines up with payTypes only after the fixed entries at the head of payTypes.
        // Those are cash and aggregate pay without VPay or JD, cash, JD pay and aggregate pay on
        // JD, and cash, VPay and aggregate pay with VPay.
        // For example, with useVPay and selectIndex 4, this reads couponList[1].
        val result = couponList[selectIndex - i]
        // If the name at that slot differs from data, 1001 is returned instead of a coupon id.
        return if (result.pay_name == data) {
            result.pay_id
        } else {
            1001
        }
    }

    /**
     * Defaults to printing until the confirm dialog reports the checkbox state.
     */
    private var isPrint = true

    private fun readCard() {
        Event.readIcCardEventBus.getInstance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getReadData(data: Event.sendIcCardData) {
        if (data.isRed()) {
            recharge_where.setText(data.getIcData())
            if ("" == data.getIcData()) {
                MyToast.showError("读出会员卡号为空")
            } else {
                queryVipInfo(data.getIcData(), false)
            }
        } else {
            MyToast.showError(data.getIcData())
        }
    }

    private fun judgeMaxAmt(): Boolean {
        var flag = false
        // Only spinner positions past the fixed entries map to couponList entries, offset by the
        // fixed entry count, and only while that coupon is the current pay type. A
        // null maxpay_amt means no limit. For example, with useVPay, selectIndex 3,
        // couponList[0].maxpay_amt 500 and an amount of 600, this returns true.
        val fixed = if (useVPay || ChannelUtils.isJD()) 3 else 2
        if (selectIndex >= fixed && payTypes[selectIndex] == payType) {
            if (couponList[selectIndex - fixed].maxpay_amt != null) {
                // The comparison is strict, so an amount equal to the limit passes.
                if (couponList[selectIndex - fixed].maxpay_amt ?: 0.0 < getMoney()) {
                    flag = true
                }
            }
        }
        return flag
    }


    //加载key盘的view
    private fun addKeyBoard() {
        // Places a 200dp square keypad at the bottom-right of vip_relativeLayout using that
        // layout's measured size. It must therefore run after the layout has been measured; before
        // that, both sizes are 0.
        val inflater =
            LayoutInflater.from(this)
        var kv: View? = null
        if (inflater != null) {
            kv = inflater.inflate(R.layout.corelibrary_num_amount_key_board_cl, null)
        }
        val mLayout =
            findViewById<RelativeLayout>(R.id.vip_relativeLayout)
        val layoutWidth: Int = mLayout.getMeasuredWidth()
        val layoutHeight: Int = mLayout.getMeasuredHeight()
        val llParams = RelativeLayout.LayoutParams(
            resources.getDimension(R.dimen.corelibrary_dp_200).toInt(),
            resources
                .getDimension(R.dimen.corelibrary_dp_200).toInt()
        )
        mLayout.addView(kv, llParams)
        kv?.x = layoutWidth - resources.getDimension(R.dimen.corelibrary_dp_200)
        kv?.y = layoutHeight - resources.getDimension(R.dimen.corelibrary_dp_200)
    }


    /**
     * Gaining focus retargets the shared keyboard to that input. Losing focus does nothing, so the
     * keyboard stays bound until another field takes focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v) {
            recharge_where -> {
                if (hasFocus) {
                    vip_activity_vip_recharge_kb.setView(recharge_where)
                }
            }

            recharge_money -> {
                if (hasFocus) {
                    vip_activity_vip_recharge_kb.setView(recharge_money)
                }
            }

            recharge_give -> {
                if (hasFocus) {
                    vip_activity_vip_recharge_kb.setView(recharge_give)
                }
            }

            et_code -> {
                if (hasFocus) {
                    vip_activity_vip_recharge_kb.setView(et_code)
                }
            }
        }
    }

    private fun initKeyboardImClick() {
        recharge_input_vipNo_kb.setOnClickListener {
            //会员卡号输入点击事件
            getInput(recharge_where)
        }

        recharge_input_money_kb.setOnClickListener {
            //金额输入点击事件
            getInput(recharge_money)
        }

        // The gift field is enabled only in refund mode, so in normal mode its keyboard button
        // only warns.
        recharge_input_give_kb.setOnClickListener {
            //赠送金额输入点击事件
            if (recharge_give.isEnabled) {
                getInput(recharge_give)
            } else {
                MyToast.showWarning("充值模式不能编辑赠送金额！")
            }
        }

        recharge_input_code_kb.setOnClickListener {
            //条码输入点击事件
            getInput(et_code)
        }

        // When the keyboard reports a done press while the search field has focus, a lookup runs
        // as with the query button; in every other case the keyboard is hidden.
        vip_activity_vip_recharge_kb.setOnClickListener { hasSelectBoard: Boolean ->
            //软件盘完成事件
            if (hasSelectBoard && recharge_where.hasFocus()) {
                val content = recharge_where.text.toString()
                if (content.isEmpty()) {
                    MyToast.showError("请输入会员卡号或手机号")
                } else {
                    queryVipInfo(content, false)
                }
            } else {
                vip_activity_vip_recharge_kb.visibility = View.GONE
            }
        }

    }

    private fun setFocusChangeListener() {
        // These four fields are the only ones the keyboard can be bound to in onFocusChange.
        recharge_where.onFocusChangeListener = this
        recharge_money.onFocusChangeListener = this
        recharge_give.onFocusChangeListener = this
        et_code.onFocusChangeListener = this
    }

    private fun getKeyBoardVisibilityStatus(): Boolean {
        //获取软件盘的隐藏状态
        return vip_activity_vip_recharge_kb.visibility == View.VISIBLE
    }

    private fun getInput(view: View) {
        // Tapping the button of an already focused field while the keyboard is shown hides it;
        // otherwise focus moves to that field and the keyboard is shown.
        if (view.hasFocus() && getKeyBoardVisibilityStatus()) {
            vip_activity_vip_recharge_kb.visibility = View.GONE
        } else {
            view.requestFocus()
            vip_activity_vip_recharge_kb.visibility = View.VISIBLE
        }
    }

    private fun channelHandle() {
        // True on the VD channel, and also on any channel that is neither JiaLian nor JD.
        useVPay = ChannelUtils.isVD() || (!ChannelUtils.isJiaLian() && !ChannelUtils.isJD())
    }

    /**
     * Stays true until channelHandle runs at the start of init.
     */
    private var useVPay = true
}
