/*
 * Lets the user pick lines of a scanned order to return, shows their refund total, and hands a
 * newly built return request to a listener. setOrderMaster must run before the dialog is shown,
 * because init (run from setUiBeforShow) loads returnMaster.itemlist into the adapter. Row clicks,
 * checkbox clicks and the select-all box each recompute returnAllAmt and the amount text. On
 * confirm, getReturnMaster copies the checked lines and spreads returnAllAmt over the order's
 * payment rows. The dialog does not close itself after calling the listener.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.ScanCodeReturnItemAdapter
import com.lorrelin.front.data.scanCodeToOrder.ApplyAfterOrderMasterData
import com.lorrelin.front.data.scanCodeToOrder.OrderReturnPayInfo
import com.lorrelin.front.data.scanCodeToOrder.VdCyOrderDeTail
import com.lorrelin.front.data.scanCodeToOrder.VdCyOrderDeTailResult
import com.lorrelin.front.util.ScanOrderDataUtil

/**
 * 扫码下单 退货对话框
 */
class ScanOrderReturnDialog(context: Context) : BaseDialog<ScanOrderReturnDialog>(context) {
    /**
     * Read only in init, so a value set after the views are bound is not shown.
     */
    private var sheetNoName = "订单号："
    private var listener: ((ApplyAfterOrderMasterData) -> Unit)? = null
    private var orderMaster: VdCyOrderDeTailResult? = null
    private var returnMaster: ApplyAfterOrderMasterData? = null
    private var details: List<VdCyOrderDeTail>? = null
    /**
     * Sum of returnAmt over checked lines. It stays 0.0 until a selection is made and becomes
     * tot_amt and the amount split across payment rows on confirm.
     */
    private var returnAllAmt = 0.0

    private var scanOrderChangeQtyDialog: ScanOrderChangeQtyDialog? = null

    override fun findView(rootView: View?) {
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_scan_order_return
    }

    override fun initHeight(): Float {
        return 0.65f
    }

    override fun initWidth(): Float {
        return 0.65f
    }

    /**
     * The derived returnMaster, not data, is what the list and the confirm button work on.
     */
    fun setOrderMaster(data: VdCyOrderDeTailResult): ScanOrderReturnDialog {
        orderMaster = data
        returnMaster = ScanOrderDataUtil.getReturnMaster(data)
        return this
    }

    fun setSheetNoName(data: String): ScanOrderReturnDialog {
        sheetNoName = data
        return this
    }

    fun setListener(data: (ApplyAfterOrderMasterData) -> Unit): ScanOrderReturnDialog {
        this.listener = data
        return this
    }

    override fun setUiBeforShow() {
        init()
    }

    private fun resetQty() {
        if (details != null) {
            details?.forEach {
                it.willReturnQty = 0.0
            }
        }
    }

    /**
     * BaseDialog closes first, then each entry in details has willReturnQty cleared to 0.0.
     */
    override fun dismiss() {
        super.dismiss()
        resetQty()
    }

    private fun init() {
        // Lines with qty 0.0 are neither toggled nor counted. With lines (qty 2, returnAmt 10) and
        // (qty 0, returnAmt 5), ticking the box gives a total of 10.
        findViewById<CheckBox>(R.id.scan_order_return_all_cb).setOnCheckedChangeListener { _, isCheck ->
            if (returnMaster != null) {
                var allAmt = 0.0
                returnMaster?.itemlist?.forEach {
                    if (it.qty != 0.0) {
                        it.isCheck = isCheck
                        if (it.isCheck) {
                            allAmt += it.returnAmt
                        }
                    }
                }
                detailAdapter.notifyDataSetChanged()
                val amt = StringBuffer().append("退款金额：").append(MyDataConvert.doubleToString(allAmt, 2))
                        .append("￥")
                returnAllAmt = allAmt
                findViewById<TextView>(R.id.scan_order_return_amt_tv).text = amt.toString()
            }
        }
        findViewById<Button>(R.id.scan_order_return_cancel_bt).setOnClickListener {
            dismiss()
        }
        // Adapter rows are written back first so the check states shown on screen decide what is
        // returned.
        findViewById<Button>(R.id.scan_order_return_determine_bt).setOnClickListener {
            if (returnMaster != null) {
                returnMaster?.itemlist = detailAdapter.data
            }
            // When nothing is checked, a warning is shown and the listener is not called.
            if (CheckUtil.isEmpty(ScanOrderDataUtil.getCheckItem(returnMaster?.itemlist))) {
                MyToast.showWarning("请选择需要退货的商品！")
                return@setOnClickListener
            }
            // The request is built from the current returnAllAmt, so it matches the last total
            // shown.
            val data = returnMaster?.let { getReturnMaster(it) }
            if (data != null) {
                listener?.invoke(data)
            }
        }
        findViewById<TextView>(R.id.scan_order_return_orderNo_tv).text = sheetNoName
        findViewById<RecyclerView>(R.id.scan_order_return_detail_rv).layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.scan_order_return_detail_rv).adapter = detailAdapter
        // Tapping a row toggles its check only while its qty is nonzero, then refreshes that row
        // and the total.
        detailAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.id == R.id.scanorder_return_item) {
                if (detailAdapter.data[position].qty != 0.0) {
                    detailAdapter.data[position].isCheck = !detailAdapter.data[position].isCheck
                    detailAdapter.notifyItemChanged(position)
                    calculateReturnAmt()
                } else {
                    MyToast.showWarning("退货数量不能为零")
                }
            }
        }
        // The checkbox only triggers a total refresh, while the amount area opens the quantity
        // editor.
        detailAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.scanorder_return_ret_cb -> {
                    calculateReturnAmt()
                }
                R.id.scanorder_return_itemAmount_lt -> {
                    changeQty(position)
                }
            }
        }
        // Data is set after the listeners, so they are in place before any row is shown.
        detailAdapter.setNewData(returnMaster?.itemlist)
    }

    /**
     * Each call builds a new quantity dialog seeded with saleQty, or 0.0 when that is null. The
     * chosen value is stored into qty, and then the row and the total are refreshed.
     */
    private fun changeQty(position: Int) {
        val item = detailAdapter.data[position]

        scanOrderChangeQtyDialog = ScanOrderChangeQtyDialog(mContext)
                .setData(item.saleQty ?: 0.0)
                .setOnClickListener {
                    detailAdapter.data[position].qty = it
                    detailAdapter.notifyItemChanged(position)
                    calculateReturnAmt()
                }
        scanOrderChangeQtyDialog?.let {
            if (scanOrderChangeQtyDialog?.isShowing!!) {
                scanOrderChangeQtyDialog?.dismiss()
            }
        }
        scanOrderChangeQtyDialog?.show()
    }

    /**
     * Only isCheck decides what is counted here, and qty is ignored. Checked amounts 12.5 and 7.25
     * give 19.75, formatted with 2 as the digit count and followed by "￥".
     */
    private fun calculateReturnAmt() {
        if (returnMaster?.itemlist != null) {
            var allAmt = 0.0
            returnMaster?.itemlist?.forEach {
                if (it.isCheck) {
                    allAmt += it.returnAmt
                }
            }
            val amt = StringBuffer().append("退款金额：").append(MyDataConvert.doubleToString(allAmt, 2))
                    .append("￥")
            returnAllAmt = allAmt
            findViewById<TextView>(R.id.scan_order_return_amt_tv).text = amt.toString()
        }

    }

    /**
     * Builds a fresh request instead of changing master. Only checked lines go in, and the code
     * and type fields are fixed to 0 or null.
     */
    private fun getReturnMaster(master: ApplyAfterOrderMasterData): ApplyAfterOrderMasterData {
        val returnMaster = ApplyAfterOrderMasterData()
        returnMaster.branch_jg = master.branch_jg
        //退货商品明细
        returnMaster.itemlist = ScanOrderDataUtil.getCheckItem(master.itemlist)
        //退货付款明细
        returnMaster.paylist = getReturnPayList(master.paylist)
        //退货支付总金额
        returnMaster.tot_amt = returnAllAmt
        //退货原因
        returnMaster.reason_type = 0
        //退货方式为0
        returnMaster.service_type = 0
        //退货积分值
        returnMaster.vip_integral = 0.0
        //换货原因，退货为null
        returnMaster.swith_type = null
        // The voucher id is carried over unchanged from the source order.
        returnMaster.voucher_id = master.voucher_id
        //原订单单号
        returnMaster.voucher_no = master.voucher_no
        //原订单总金额
        returnMaster.ret_amt = master.ret_amt
        return returnMaster
    }

    /**
     * 生成退款付款明细，跳过支付类型为7的记录，按顺序每条记录退还本次退款金额的余下部分，至多为其原付金额
     */
    private fun getReturnPayList(paylist: List<OrderReturnPayInfo>?): MutableList<OrderReturnPayInfo> {
        val payList: MutableList<OrderReturnPayInfo> = ArrayList()
        // The remainder starts at the whole refund total and shrinks as each kept row takes its
        // share.
        var restAmt = returnAllAmt
        paylist?.forEach { info ->
            if (info.pay_type == null || info.pay_type != 7) {
                val payInfo = OrderReturnPayInfo()
                // The kept payment rows share the refund total in order, each up to what it paid. With
                // rows of 20.0 and 50.0 and 30.0 checked for refund, they carry 20.0 and 10.0.
                payInfo.pay_amt = minOf(restAmt, info.pay_amt ?: restAmt)
                // Once the remainder reaches 0.0, later kept rows are still added, each with
                // pay_amt 0.0. A row with null pay_amt takes the whole remainder, for example 30.0
                // left gives 30.0 and then 0.0.
                restAmt -= payInfo.pay_amt!!
                // Identifying fields are copied unchanged, so each refund row points back to its
                // original payment.
                payInfo.pay_id = info.pay_id
                payInfo.pay_type = info.pay_type
                payInfo.card_no = info.card_no
                payInfo.orgpay_no = info.orgpay_no
                payInfo.trade_type = info.trade_type
                payInfo.vip_id = info.vip_id
                payList.add(payInfo)
            }
        }
        return payList
    }

    /**
     * Created on first use in init, and this one instance stays with the dialog for its whole
     * life.
     */
    private val detailAdapter: ScanCodeReturnItemAdapter by lazy {
        ScanCodeReturnItemAdapter()
    }
}
