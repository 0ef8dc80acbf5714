/*
 * Loads a member's coupons, sorts them into usable and unusable grids, and returns the chosen
 * coupon to the caller as a payment. Callers set the member, order items, receivable amount,
 * payment type and listener through chained setters. setUiBeforShow then wires the grids and
 * buttons, fills the member labels and starts a background fetch. The fetch asks
 * CouponUtil.judgeVipCoupon to sort each coupon, then preselects the first usable one on the main
 * thread. Tapping a usable coupon moves the check mark, and confirm turns the chosen coupon into a
 * pos_pay through CouponUtil.useSelectCoupon and passes it to the listener.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.LoadingUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.VipCouponShowAdapter
import com.lorrelin.front.data.vip.GetVipGiftByNoBarResult
import com.lorrelin.front.data.vip.GetVipMyGiftListData
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.CouponUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipCouponDialog(mContext: Context) : BaseDialog<VipCouponDialog>(mContext) {
    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_vip_select_coupon
    }

    /**
     * Amount still owed on the order; it is used both to judge which coupons apply and to build
     * the resulting payment.
     */
    private var receivablePay = 0.0
    private var listener: ((pos_pay) -> Unit)? = null
    private var vipInfo: vip_info? = null
    private var items: List<bi_item>? = null
    private var selectPay: payment_type? = null
    /**
     * The chosen coupon, set by the preselection after loading or by a tap in the usable grid;
     * confirm refuses to proceed while it is null.
     */
    var coupon: GetVipGiftByNoBarResult? = null
    /**
     * Index of the checked coupon in the usable adapter; it starts at 0 to match the preselection
     * of the first usable coupon.
     */
    private var selectPosition = 0

    /**
     * Each setter returns this for chaining; the values are read in setUiBeforShow and the fetch,
     * so they must be set before that runs.
     */
    fun setDetermineListener(listener: (pos_pay) -> Unit): VipCouponDialog {
        this.listener = listener
        return this
    }

    fun setVipInfo(data: vip_info): VipCouponDialog {
        this.vipInfo = data
        return this
    }

    fun setItems(data: List<bi_item>?): VipCouponDialog {
        this.items = data
        return this
    }

    fun setReceivablePay(data: Double): VipCouponDialog {
        this.receivablePay = data
        return this
    }

    fun setSelectPay(data: payment_type): VipCouponDialog {
        this.selectPay = data
        return this
    }

    /**
     * Attaches the grids and buttons first, then starts the fetch whose result fills the adapters
     * attached here.
     */
    override fun setUiBeforShow() {
        initRecyclerview()
        initView()
        getVipCouponList()
    }

    private fun initView() {
        findViewById<Button>(R.id.vip_coupon_enter_bt).setOnClickListener {
            confirm()
        }
        findViewById<Button>(R.id.vip_coupon_cancel_bt).setOnClickListener {
            dismiss()
        }
        findViewById<RadioButton>(R.id.vip_coupon_type_1).setOnClickListener {
            selectCouponType(1)
        }
        findViewById<RadioButton>(R.id.vip_coupon_type_2).setOnClickListener {
            selectCouponType(2)
        }
        // Each label is a fixed prefix plus a member field; if vipInfo or the field is null,
        // StringBuffer.append writes the text null.
        val vipNoBuffer = StringBuffer()
        vipNoBuffer.append("会员卡号：")
        vipNoBuffer.append(vipInfo?.vip_no)
        val vipNameBuffer = StringBuffer()
        vipNameBuffer.append("会员名称：")
        vipNameBuffer.append(vipInfo?.vip_name)
        val vipPhoneBuffer = StringBuffer()
        vipPhoneBuffer.append("会员卡号：")
        vipPhoneBuffer.append(vipInfo?.phone)
        findViewById<TextView>(R.id.vip_coupon_vip_no_tv).text = vipNoBuffer
        findViewById<TextView>(R.id.vip_coupon_vip_name_tv).text = vipNameBuffer
        findViewById<TextView>(R.id.vip_coupon_vip_phone_tv).text = vipPhoneBuffer
    }

    private fun initRecyclerview() {
        findViewById<RecyclerView>(R.id.vip_coupon_use_rv).layoutManager =
            GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        // Only the usable grid reacts to taps. With item 0 checked, tapping item 2 clears item 0's
        // flag, sets item 2's flag, refreshes the grid, and stores 2 and that coupon. Tapping the
        // checked item changes nothing.
        vipCouponAdapter1.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.adapter_vip_coupon_lt -> {
                    if (selectPosition != position) {
                        vipCouponAdapter1.data[selectPosition].checkCoupon = false
                        vipCouponAdapter1.data[position].checkCoupon = true
                        vipCouponAdapter1.notifyDataSetChanged()
                        selectPosition = position
                        coupon = vipCouponAdapter1.data[selectPosition]
                    }
                }
            }
        }
        vipCouponAdapter1.setOnItemClickListener { _, _, _ ->

        }
        findViewById<RecyclerView>(R.id.vip_coupon_use_rv).adapter = vipCouponAdapter1

        // This grid gets no click handler, so unusable coupons are display-only.
        findViewById<RecyclerView>(R.id.vip_coupon_not_rv).layoutManager =
            GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.vip_coupon_not_rv).adapter = vipCouponAdapter2
    }

    /**
     * Type 1 shows the usable grid; any other value shows the unusable one.
     */
    private fun selectCouponType(type: Int) {
        if (type == 1) {
            findViewById<RecyclerView>(R.id.vip_coupon_use_rv).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.vip_coupon_not_rv).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.vip_coupon_use_rv).visibility = View.GONE
            findViewById<RecyclerView>(R.id.vip_coupon_not_rv).visibility = View.VISIBLE
        }
    }

    /**
     * With no coupon it warns and keeps the dialog open. If selectPay is null or useSelectCoupon
     * returns null, the listener is skipped but the dialog still closes.
     */
    private fun confirm() {
        if (coupon == null) {
            MyToast.showWarning("请选择优惠券")
            return
        }
        selectPay?.also {
            CouponUtil.useSelectCoupon(coupon!!, receivablePay, it)?.also { pay ->
                listener?.invoke(pay)
            }
        }
        dismiss()
    }

    /**
     * The first adapter holds usable coupons and the second holds unusable ones; both are created
     * lazily on first access in initRecyclerview.
     */
    private val vipCouponAdapter1 by lazy {
        VipCouponShowAdapter()
    }
    private val vipCouponAdapter2 by lazy {
        VipCouponShowAdapter()
    }

    private fun getVipCouponList() {
        // The network call runs off the main thread, and the loading indicator and adapter updates
        // switch to Main.
        CoroutineScope(Dispatchers.Default).launch {
            val util = LoadingUtil(mContext)
            withContext(Dispatchers.Main) {
                util.show("获取会员优惠券中。。。")
            }
            val data = GetVipMyGiftListData()
            data.vip_id = vipInfo?.vip_id
            data.gift_status = 1
            val result = HttpUtil.getVipCouponList(data)
            // A result code of 0 counts as success; otherwise the server's note is shown, and a
            // null result shows nothing. The loading indicator is dismissed in every case.
            if (result?.result == 0) {
                val useCouponList: MutableList<GetVipGiftByNoBarResult> = ArrayList()
                val notUseCouponList: MutableList<GetVipGiftByNoBarResult> = ArrayList()
                // Empty data leaves both lists empty, so both grids are cleared. Null items are
                // passed as an empty list.
                if (result.data.isNotEmpty()) {
                    // Sort each coupon into the usable or unusable list for the current order
                    result.data.forEach { coupon ->
                        CouponUtil.judgeVipCoupon(
                            coupon,
                            receivablePay,
                            (items ?: ArrayList<bi_item>()) as MutableList<bi_item>,
                            useCouponList,
                            notUseCouponList
                        )
                    }
                }
                withContext(Dispatchers.Main) {
                    // Preselecting the first usable coupon lets confirm work without a tap and
                    // agrees with selectPosition 0. If no coupon is usable, coupon keeps its
                    // earlier value.
                    if (useCouponList.isNotEmpty()) {
                        useCouponList[0].checkCoupon = true
                        coupon = useCouponList[0]
                    }
                    vipCouponAdapter1.setNewData(useCouponList)
                    vipCouponAdapter2.setNewData(notUseCouponList)
                }
            } else {
                result?.also { MyToast.showError(it.resultNote) }
            }
            withContext(Dispatchers.Main) {
                util.dismiss()
            }
        }
    }

    /**
     * Views are looked up by id where they are used rather than cached here.
     */
    override fun findView(rootView: View) {

    }

    /**
     * Width and height are given to BaseDialog as the fractions 0.6 and 0.75.
     */
    override fun initWidth(): Float {
        return 0.6f
    }

    override fun initHeight(): Float {
        return 0.75f
    }
}
