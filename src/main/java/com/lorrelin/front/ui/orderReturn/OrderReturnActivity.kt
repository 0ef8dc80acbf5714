/*
 * Return screen for an existing sale. It reads the original sheet number and a return type from
 * the intent and asks the view model to load that sheet's lines into a list. Taps on a row's check
 * box and minus/plus buttons go to the view model by position. The view model republishes the
 * lines through details, and the observer redraws the list and the total. In whole-order mode the
 * check boxes are disabled and the quantity buttons hidden, so the lines are returned exactly as
 * loaded.
 */
package com.lorrelin.front.ui.orderReturn

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.OrdersLineAdapter
import com.lorrelin.front.data.ReturnData
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.data.pos.up.pos_detail

/**
 * 退货：按原单退，整单（type 0，全部商品）或部分（type 1，勾选商品、改数量），
 * 退到原付款方式（路由 /front_desk/OrderReturnActivity，参数 sheet_no、type）
 */
class OrderReturnActivity : BaseMvvmActivity<OrderReturnViewModel>() {
    private var sheetNo: String? = null
    /**
     * Defaults to partial return until init reads the extra. The row binder reads this field each
     * time it binds, so rows bound after init follow the intent's value.
     */
    private var type = Constant.TYPE_RETURN_SECTION
    /**
     * Each row shows the returnable quantity (org_sale_qty) next to the name, then the quantity
     * being returned and its amount. The check box is always visible.
     */
    private val adapter = OrdersLineAdapter<pos_detail> { h, d ->
        h.setText(R.id.name_tv, "${d.item_name}  可退${MyDataConvert.doubleToString(d.org_sale_qty)}")
            .setText(R.id.value_tv, "x${MyDataConvert.doubleToString(d.sale_qty)}  ￥${MyDataConvert.doubleToString(d.real_amt)}")
            .setGone(R.id.check_cb, false).setGone(R.id.less_bt, type == Constant.TYPE_RETURN_ALL).setGone(R.id.add_bt, type == Constant.TYPE_RETURN_ALL)
        // The checked state comes from the line itself. A click reaches checkOne through the
        // item-child listener, so the view model owns the state and the next details value redraws
        // it.
        h.getView<CheckBox>(R.id.check_cb).apply { isChecked = d.isChecked; isEnabled = type == Constant.TYPE_RETURN_SECTION }
    }

    override fun setLayoutRes() = R.layout.front_activity_order_return

    override fun init() {
        sheetNo = intent.getStringExtra("sheet_no")
        type = intent.getIntExtra("type", Constant.TYPE_RETURN_SECTION)
        findViewById<TextView>(R.id.title_tv).text = "${if (type == Constant.TYPE_RETURN_ALL) "整单退货" else "部分退货"}  原单：$sheetNo"
        findViewById<RecyclerView>(R.id.detail_rv).apply { layoutManager = LinearLayoutManager(context); adapter = this@OrderReturnActivity.adapter }
        // Positions index the list last passed to setList, which is the view model's details
        // value.
        adapter.setOnItemChildClickListener { _, v, position ->
            when (v.id) {
                R.id.check_cb -> mViewModel?.checkOne(position)
                R.id.less_bt -> mViewModel?.less(position)
                R.id.add_bt -> mViewModel?.add(position)
            }
        }
        // The select-all box appears only for partial return. Its click handler passes the state
        // the box has after the click.
        findViewById<CheckBox>(R.id.all_cb).apply {
            visibility = if (type == Constant.TYPE_RETURN_ALL) View.GONE else View.VISIBLE
            setOnClickListener { mViewModel?.checkAll(isChecked) }
        }
        findViewById<Button>(R.id.back_bt).setOnClickListener { finish() }
        findViewById<Button>(R.id.return_bt).setOnClickListener { toReturn() }
    }

    override fun startObserve() {
        // Each new details value replaces the whole adapter list and recomputes the total text.
        mViewModel?.details?.observe(this) {
            adapter.setList(it)
            findViewById<TextView>(R.id.total_tv).text = mViewModel?.getTotal()
        }
        mViewModel?.showWaringDialog?.observe(this) { MyToast.showWarning(it) }
        mViewModel?.dyBackOutFailStr?.observe(this) { MyToast.showWarning("抖音券撤销失败：$it") }
        mViewModel?.aliFacePay?.observe(this) { MyToast.showWarning("支付宝当面付 ${it.pay_amt} 元请到支付宝后台退款") }
        // 退货页改的是库缓存里的原单明细，进出时清缓存，原单从库里重新读
        DaoManager.getInstance().daoSession.clear()
        // Runs after the observers are registered and the session is cleared, so the first lines
        // published reach the list and are read fresh from the database.
        mViewModel?.initData(sheetNo, type)
    }

    override fun onDestroy() {
        DaoManager.getInstance().daoSession.clear()
        super.onDestroy()
    }

    private fun toReturn() {
        // A null details value also fails the check, so nothing is submitted before the lines load
        // or while no line is checked.
        if (mViewModel?.details?.value?.any { it.isChecked } != true) return MyToast.showWarning("请选择需要退货的商品！")
        mViewModel?.getTotal()
        val fail = { onHideLoading() }
        // 没有网络时本机退款（只退现金、金卡），上线后再上传
        if (isNetWork()) mViewModel?.nativeRefund(false, sheetNo, ::onReturned, fail)
        else mViewModel?.onReturn(false, sheetNo, type, { onShowLoading(it) }, ::onReturned, fail, this)
    }

    /** 退货成功：提示退款去向，打印退货小票 */
    private fun onReturned(data: ReturnData) {
        onHideLoading()
        // The serial number advances only on success, so a failed return leaves it unchanged.
        SheetNoManager.getInstance().addSerialNumber()
        MyToast.showSuccess(mViewModel?.getVoiceMsg(data))
        Event.PrintEventBus.getInstance(data.newFlowNo, 0, data.vip, null)
        // RESULT_OK tells the calling screen that the return went through before this screen
        // closes.
        setResult(RESULT_OK)
        finish()
    }
}
