/*
 * Manages takeout orders: the list, the selected order's header, lines and refunds, and the
 * actions taken on that order. Each action reads the selected order id from the view model, sends
 * a request stamped with the current time, and reloads with load(false) when it is done. Before
 * the first load, a coroutine fills Parameters.TakeOutId from the server if it is empty, so the
 * first query, with isSearch true, runs only after that step. Observers copy the view model's
 * lists into local fields and text views.
 */
package com.lorrelin.front.ui.takeOutFood

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.front.data.takeOutFood.OrderReceiveData
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiOrder
import com.lorrelin.front.data.takeOutFood.UpOrderStatus
import com.lorrelin.front.data.takeOutFood.WaiMaiAgreeRefund
import com.lorrelin.front.data.takeOutFood.WaiMaiOrder
import com.lorrelin.front.dialog.TakeOutCancelDialog
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.TakeOutDataUtil
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.front_activity_take_out_order.*
import kotlinx.coroutines.launch

/**
 * 外卖订单：列表、详情，接单、取消、转销售、打印、退款处理（路由 /front_desk/TakeOutOrderActivity）
 */
class TakeOutOrderActivity : BaseMvvmActivity<TakeOutOrderViewModel>() {
    /**
     * Local copy of takeOutOrderList, replaced whole by the observer.
     */
    private val orders = mutableListOf<WaiMaiOrder>()
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 16, 16, 16) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val o = orders[position]
            (holder.itemView as TextView).apply {
                text = "#${o.thirdSn ?: ""} ${o.typeName2 ?: ""} ${o.orderId}  ¥${o.price ?: 0.0}"
                setTextColor(if (o.check) Color.BLUE else Color.DKGRAY)
                // adapterPosition is read at tap time, so it matches the list after a reload.
                setOnClickListener { mViewModel?.onClickPosition(isNetWork(), holder.adapterPosition) }
            }
        }

        override fun getItemCount() = orders.size
    }

    override fun setLayoutRes() = R.layout.front_activity_take_out_order

    override fun init() {
        tv_back.setOnClickListener { finish() }
        order_rv.layoutManager = LinearLayoutManager(this)
        order_rv.adapter = adapter
        bt_refresh.setOnClickListener { load(false) }
        bt_relation.setOnClickListener { RouterUtil.startActivity("/front_desk/RelationFoodItemActivity") }
        bt_receive.setOnClickListener {
            // Receive and cancel do nothing while no order is selected.
            val id = selected() ?: return@setOnClickListener
            mViewModel?.orderReceive(isNetWork(), OrderReceiveData(orderId = id, requestTime = System.currentTimeMillis())) { load(false) }
        }
        bt_cancel.setOnClickListener {
            val id = selected() ?: return@setOnClickListener
            // The reason chosen in the dialog supplies both reasonCode and the reason text.
            TakeOutCancelDialog(this).setClickListener { c ->
                mViewModel?.upOrderStatus(isNetWork(), UpOrderStatus(orderid = id, requestTime = System.currentTimeMillis(), reasonCode = c.no, reason = c.name)) { load(false) }
            }.show()
        }
        bt_to_pos.setOnClickListener {
            // 已转单的订单不再转销售
            if (mViewModel?.takeOutOrderMsg?.topos_flag != "1") mViewModel?.upDataMaster { load(false) }
        }
        bt_print.setOnClickListener { mViewModel?.printOrder() }
        bt_agree_refund.setOnClickListener { refund(true) }
        bt_disagree_refund.setOnClickListener { refund(false) }
        bt_ret_to_pos.setOnClickListener {
            // 第一笔未转销售的退款
            val i = mViewModel?.takeOutOrderMsg?.refund?.indexOfFirst { it.topos_flag != "1" } ?: -1
            if (i >= 0) mViewModel?.upRetDataMaster(i) { load(false) }
        }
        // 门店的外卖平台编号，取到后查订单
        lifecycleScope.launch {
            // TakeOutId lives in Parameters, so it is fetched only while empty; a failed request
            // or an empty result leaves it empty, and the list still loads.
            if (Parameters.TakeOutId.isNullOrEmpty()) {
                runCatching { HttpUtil.getTakeOutIdAsync(Parameters.BranchNo) }.getOrNull()?.data?.firstOrNull()
                    ?.let { Parameters.TakeOutId = it.get("wmid").asString }
            }
            load(true)
        }
    }

    /**
     * Null when the view model holds no selected order.
     */
    private fun selected(): String? = mViewModel?.takeOutOrder?.orderId

    /**
     * Each load sends a fresh empty QueryWaiMaiOrder; only isSearch differs, true on the first
     * load and false on refreshes.
     */
    private fun load(isSearch: Boolean) = mViewModel?.getOrderList(isNetWork(), QueryWaiMaiOrder(), isSearch = isSearch)

    private fun refund(agree: Boolean) {
        // Agreeing and refusing send the same data and differ only in the reason text and the view
        // model call.
        val data = WaiMaiAgreeRefund(Parameters.TakeOutId, Parameters.BranchNo, selected(), if (agree) "同意退款" else "拒绝退款", System.currentTimeMillis())
        if (agree) mViewModel?.agreeRefund(isNetWork(), data) { load(false) }
        else mViewModel?.disagreeRefund(isNetWork(), data) { load(false) }
    }

    override fun startObserve() {
        mViewModel?.takeOutOrderList?.observe(this) {
            orders.clear()
            orders.addAll(it ?: listOf())
            adapter.notifyDataSetChanged()
        }
        mViewModel?.orderMsg?.observe(this) {
            tv_order_title.text = it.orderTitleMsg
            tv_order_no.text = "${it.extOrderNo}  ${it.orderStatus}"
            // getName already carries the phone (联系人：电话)
            tv_order_msg.text = "${it.name}  ${it.address}  ${it.price}"
        }
        // A null list clears the text; otherwise each line shows its name, quantity and total on
        // its own row.
        mViewModel?.orderDetail?.observe(this) { list ->
            tv_order_detail.text = list?.joinToString("\n") { "${it.name}  ×${it.num}  ${it.tot_price}" } ?: ""
        }
        // A null refund status is looked up as status 0.
        mViewModel?.orderRet?.observe(this) { list ->
            tv_order_refund.text = list?.joinToString("\n") {
                "退款 ${it.orderId}  ¥${it.price}  ${TakeOutDataUtil.getTakeOutOrderStatus(it.orderRefundStatus ?: 0)}"
            } ?: ""
        }
    }
}
