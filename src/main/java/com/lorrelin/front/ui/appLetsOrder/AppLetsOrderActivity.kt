/*
 * Lists the branch's mini-program orders and shows the selected order's detail and items, with all
 * loading done through AppLetsOrderViewModel. Orders arrive through the view model's orders
 * LiveData. The observer in startObserve refills the local list and reselects an order, and that
 * selection requests the order's detail. detail is the shared state the ship/stock-up and print
 * buttons act on. After a ship or stock-up succeeds, the list reloads and the same observer path
 * restores the selection.
 */
package com.lorrelin.front.ui.appLetsOrder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.AppLetsRightAdapter
import com.lorrelin.front.data.applets.OperMasterBean
import com.lorrelin.front.data.applets.QueryOrderBean
import com.lorrelin.front.data.applets.QueryOrderDetailBean
import com.lorrelin.front.data.applets.QueryOrderDetailResult
import com.lorrelin.front.data.applets.TableDataBean
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.front_activity_app_lets_order.*

/**
 * 小程序订单：分页列表、详情、发货/备货、打印（路由 /front_desk/AppLetsOrderActivity）
 */
class AppLetsOrderActivity : BaseMvvmActivity<AppLetsOrderViewModel>() {
    private val orders = mutableListOf<TableDataBean>()
    private val itemAdapter = AppLetsRightAdapter()
    private var detail: QueryOrderDetailResult? = null
    // A getter, so each load builds a fresh query for the current branch instead of reusing one
    // object.
    private val query get() = QueryOrderBean(branch_jg = Parameters.BranchNo)
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 16, 16, 16) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val o = orders[position]
            (holder.itemView as TextView).apply {
                text = "${o.sheet_no}  ${o.cust_name ?: ""}  ¥${o.pay_amt}"
                setTextColor(if (o.isClicked) Color.BLUE else Color.DKGRAY)
                // Reads adapterPosition when the row is clicked, not when it is bound, so the
                // index matches the row's current place in orders.
                setOnClickListener { select(holder.adapterPosition) }
            }
        }

        override fun getItemCount() = orders.size
    }

    override fun setLayoutRes() = R.layout.front_activity_app_lets_order

    override fun init() {
        tv_back.setOnClickListener { finish() }
        orders_rv.layoutManager = LinearLayoutManager(this)
        orders_rv.adapter = adapter
        items_rv.layoutManager = LinearLayoutManager(this)
        items_rv.adapter = itemAdapter
        bt_more.setOnClickListener {
            // Next page: on success the list is redrawn from the view model's orders value.
            mViewModel?.onMoreLoad(isNetWork(), query, ::onShowLoading, { showList(mViewModel?.getOrders()?.value) }, ::showError, ::onHideLoading)
        }
        bt_oper.setOnClickListener {
            // Nothing happens until an order's detail has loaded.
            val d = detail ?: return@setOnClickListener
            mViewModel?.onOperMaster(isNetWork(), OperMasterBean(d.sheet_id), ::onShowLoading, {
                MyToast.showSuccess(it)
                load()
            }, ::showError, ::onHideLoading)
        }
        bt_print.setOnClickListener { mViewModel?.onPrintStrs(detail, ::showError) }
        load()
    }

    // First page: the success callback is empty because the orders observer redraws the list.
    private fun load() = mViewModel?.onFirstLoad(isNetWork(), query, ::onShowLoading, {}, ::showError, ::onHideLoading)

    private fun showList(list: List<TableDataBean>?) {
        orders.clear()
        orders.addAll(list ?: listOf())
        adapter.notifyDataSetChanged()
        // The total comes from the view model's max count, not from orders.size.
        tv_count.text = "共${mViewModel?.getMaxCount()}单"
    }

    private fun select(position: Int) {
        orders.forEach { it.isClicked = false }
        orders[position].isClicked = true
        adapter.notifyDataSetChanged()
        mViewModel?.onGetOrderDetail(isNetWork(), QueryOrderDetailBean(orders[position].sheet_id), ::onShowLoading, { d ->
            detail = d
            // order_status indexes STATUS: a status of 2 shows 已发货, and any value outside 0..6
            // shows the raw number.
            tv_detail.text = "${d.sheet_no}  ${d.cust_name ?: ""}  ${d.cust_tel ?: ""}  ${d.cust_addr ?: ""}  实付：${d.pay_amt}  状态：${STATUS.getOrElse(d.order_status) { "${d.order_status}" }}"
        }, ::showError, ::onHideLoading)
    }

    companion object {
        // 单据状态，同核销页
        private val STATUS = listOf("待付款", "待发货", "已发货", "已完成", "已取消", "待备货", "已备货")
    }

    override fun startObserve() {
        mViewModel?.getOrders()?.observe(this) {
            showList(it)
            // 重新加载后仍选中原来的单（发货/备货后打印的还是它）
            if (orders.isNotEmpty()) select(orders.indexOfFirst { o -> o.sheet_no == detail?.sheet_no }.coerceAtLeast(0))
            else { detail = null; tv_detail.text = "" }
        }
        mViewModel?.getOrderItems()?.observe(this) { itemAdapter.setNewData(it) }
    }
}
