/*
 * Shows one order found by a search and lets the user run the view model's hx and print actions on
 * it. Pressing Enter in left_et or tapping the query button passes the typed text to the view
 * model's search. Each order the view model publishes through its order LiveData is drawn by
 * toShowDetail into the labels and the right-hand list. Tapping tv_hx calls hx, and only its
 * callback changes the screen. Printing is handed to the view model.
 */
package com.lorrelin.front.ui.orderWriteOff

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.AppLetsRightAdapter
import com.lorrelin.front.data.applets.TableDataBean
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.android.synthetic.main.front_activity_app_lets_order_h_x.*

class AppLetsOrderHXActivity : BaseMvvmActivity<AppLetsOrderHXViewModel>() {

    // Created on first use, attached to the list in init, and refilled by toShowDetail with each
    // new order's detail lines.
    private val rightAdapter by lazy { AppLetsRightAdapter() }

    override fun setLayoutRes() = R.layout.front_activity_app_lets_order_h_x

    override fun init() {
        setActivitySize(0.8, 0.8)
        click()
        // Gives the input field focus at once, so typed or scanned text lands there without a tap.
        left_et.requestFocus()
        right_rl.layoutManager = LinearLayoutManager(this)
        right_rl.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this@AppLetsOrderHXActivity,
                R.drawable.front_recyclerview_divider
            )
        )
        right_rl.adapter = rightAdapter
    }

    private fun click() {
        tv_back.setOnClickListener {
            finish()
        }
        left_btn_query.setOnClickListener {
            val query = left_et.text.toString()
            // The text goes to the view model exactly as typed, even when it is empty.
            mViewModel?.search(isNetWork(), query)
        }
        tv_hx.setOnClickListener {
            // The screen changes only when the view model invokes this callback, which hides the
            // button and marks the status as completed.
            mViewModel?.hx(isNetWork()) {
                tv_hx.visibility = View.GONE
                tv_order_status.text = "单据状态：已完成"
            }
        }
        tv_print.setOnClickListener {
            mViewModel?.toPrint()
        }
        // Only ACTION_DOWN is handled, so one key press starts one search rather than one each on
        // press and release.
        left_et.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                onKeyListener(keyCode)
            } else {
                false
            }
        }
    }

    // Returning true for Enter consumes the key so the field does not handle it too; other keys
    // return false and keep normal editing.
    private fun onKeyListener(keyCode: Int): Boolean {//键盘监听
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                mViewModel?.search(isNetWork(), left_et.text.toString())
                return true
            }
            else -> {
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun toShowDetail(data: TableDataBean) {
        // Hidden first and shown again only for status 6, so an earlier order cannot leave the
        // button visible for a new one.
        tv_hx.visibility = View.GONE
        tv_order_no.text = "小程序订单号：${data.sheet_no}"
        tv_order_date.text = "下单时间：${TimeUtil.stamp2Date("${data.oper_date}", 0)}"
        // Values other than those listed leave the label's previous text in place; the status
        // switch below does the same.
        when (data.pick_type) {
            0 -> {
                tv_order_delivery_way.text = "配送方式：自提"
            }
            1 -> {
                tv_order_delivery_way.text = "配送方式：商家配送"
            }
        }
        when (data.order_status) {
            0 -> {
                tv_order_status.text = "单据状态：待付款"
            }
            1 -> {
                tv_order_status.text = "单据状态：待发货"
            }
            2 -> {
                tv_order_status.text = "单据状态：已发货"
            }
            3 -> {
                tv_order_status.text = "单据状态：已完成"
            }
            4 -> {
                tv_order_status.text = "单据状态：已取消"
            }
            5 -> {
                tv_order_status.text = "单据状态：待备货"
            }
            6 -> {
                tv_order_status.text = "单据状态：已备货"
                tv_hx.visibility = View.VISIBLE
            }
        }
        // Only the first payment's date is shown; with no payments the field shows no date.
        if (CheckUtil.isEmpty(data.paylist).not()) {
            tv_order_pay_date.text = "付款时间：${
                TimeUtil.stamp2Date(
                    "${data.paylist[0].pay_date}", 0
                )
            }"
        } else {
            tv_order_pay_date.text = "付款时间："
        }
        // If no branch matches, the safe call gives null, which the template prints as the text
        // null.
        tv_order_store.text = "下单门店：${
            DaoUtils.getmBiTBranchInfoManager()
                .queryByBranchNo(data.branch_jg)?.branch_name
        }"
        tv_order_man.text = "收货人：${data.cust_name}"
        tv_order_phone.text = "联系电话：${data.cust_tel}"
        tv_order_adress.text = "收货地址：${data.cust_addr}"
        tv_order_memo.text = "订单备注：${data.order_memo}"
        tv_order_vip_no.text = "会员卡号：${data.vip_no}"
        tv_order_vip_name.text = "会员名称：${data.vip_name}"
        // With an empty list this label keeps its earlier text.
        if (CheckUtil.isEmpty(data.detaillist).not()) {
            tv_total_num.text = "当前订单列表共计${data.detaillist.size}件商品"
        }
        tv_order_amt.text = "订单金额：${data.tot_amt}"
        tv_delivery_amt.text = "配送费用：${MyDataConvert.doubleToString(data.express_amt)}"
        // The discount is org_amt minus tot_amt, e.g. 100.0 - 88.5 = 11.5; a zero or negative
        // result shows 0.
        val temp = data.org_amt - data.tot_amt;
        if (temp > 0) {
            tv_free_amt.text = "优惠金额：${MyDataConvert.doubleToString(temp)}"
        } else {
            tv_free_amt.text = "优惠金额：${MyDataConvert.doubleToString(0.00)}"
        }
        tv_final_amt.text = "实付金额：${data.pay_amt}"
        rightAdapter.setNewData(data.detaillist)
    }

    override fun startObserve() {
        // Each new value redraws the whole detail view, and the observer follows this activity's
        // lifecycle.
        mViewModel?.order?.observe(this, {
            toShowDetail(it)
        })
    }

    override fun providerVMClass() = AppLetsOrderHXViewModel::class.java

}
