/*
 * Looks up local sales sheets by date or by sheet number, and shows each sheet with its lines and
 * a text summary of the chosen one. The view model holds the results. The masters, details and
 * traDetail observers push them into two OrdersLineAdapter lists and the summary box, and a row
 * tap asks the view model to select that sheet. The date box starts at today, the first date query
 * runs from startObserve, and later resumes repeat it. The return buttons check the selected sheet
 * before opening the return screen by route.
 */
package com.lorrelin.front.ui.transaction

import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.OrdersLineAdapter
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master

/**
 * 交易查询：按日期或单号查本机销售单，看明细，重传未上传的单，对所选单退货（路由 /front_desk/TransactionActivity）
 */
class TransactionActivity : BaseMvvmActivity<TransactionViewModel>() {
    /**
     * Sheets not yet uploaded get a "未上传" suffix; the value column shows the real total.
     */
    private val masterAdapter = OrdersLineAdapter<pos_master> { h, m ->
        h.setText(R.id.name_tv, "${m.sheet_no}  ${TimeUtil.timeStamp2Date(m.oper_date, null)}${if (m.isUp) "" else "  未上传"}")
            .setText(R.id.value_tv, MyDataConvert.doubleToString(m.totalReal_amt))
        h.itemView.setBackgroundColor(if (m.isCheck) Color.parseColor("#BBDEFB") else Color.WHITE)
    }
    private val detailAdapter = OrdersLineAdapter<pos_detail> { h, d ->
        h.setText(R.id.name_tv, "${d.item_name} x${MyDataConvert.doubleToString(d.sale_qty)}")
            .setText(R.id.value_tv, MyDataConvert.doubleToString(d.real_amt))
    }

    override fun setLayoutRes() = R.layout.front_activity_transaction

    override fun init() {
        findViewById<RecyclerView>(R.id.master_rv).apply { layoutManager = LinearLayoutManager(context); adapter = masterAdapter }
        findViewById<RecyclerView>(R.id.detail_rv).apply { layoutManager = LinearLayoutManager(context); adapter = detailAdapter }
        masterAdapter.setOnItemClickListener { _, _, position -> mViewModel?.onClickPosition(position) }
        findViewById<EditText>(R.id.date_et).setText(TimeUtil.getTime("yyyy-MM-dd"))
        findViewById<Button>(R.id.back_bt).setOnClickListener { finish() }
        findViewById<Button>(R.id.query_date_bt).setOnClickListener { queryDate() }
        findViewById<Button>(R.id.query_sheet_bt).setOnClickListener {
            mViewModel?.onQuerySheetNo(findViewById<EditText>(R.id.sheet_no_et).text.toString().trim())
        }
        // On success the callback shows a toast and redraws the sheet rows in place, without
        // querying again.
        findViewById<Button>(R.id.reupload_bt).setOnClickListener {
            mViewModel?.reUpload(isNetWork()) {
                MyToast.showSuccess("上传成功")
                masterAdapter.notifyDataSetChanged()
            }
        }
        findViewById<Button>(R.id.return_all_bt).setOnClickListener { toReturn(Constant.TYPE_RETURN_ALL) }
        findViewById<Button>(R.id.return_bt).setOnClickListener { toReturn(Constant.TYPE_RETURN_SECTION) }
    }

    override fun startObserve() {
        mViewModel?.masters?.observe(this) { masterAdapter.setList(it) }
        mViewModel?.details?.observe(this) { detailAdapter.setList(it) }
        mViewModel?.traDetail?.observe(this) {
            // A group of fields appears only when its leading value is non-null. payOther1 to
            // payOther3 and sheetMemo are added as they are, and listOfNotNull drops the null
            // ones.
            findViewById<TextView>(R.id.detail_tv).text = listOfNotNull(
                it.sheetNo?.let { v -> "单号：$v" }, it.saleTime?.let { v -> "时间：$v" }, it.cashier?.let { v -> "收银员：$v" },
                it.salesWarehouse?.let { v -> "门店：$v" }, it.saleType?.let { v -> "类型：$v（${it.payStatus}）" },
                it.receivableAmt?.let { v -> "应收：$v  优惠：${it.discountedAmt}  抹零：${it.zeroAmt}" },
                it.payAmt?.let { v -> "实收：$v  已付：${it.paidAmt}  找零：${it.changeAmt}" },
                it.payOther1, it.payOther2, it.payOther3, it.vipNo?.let { v -> "会员：$v ${it.vipName ?: ""}" },
                it.sheetMemo
            ).joinToString("\n")
        }
        // The first query runs here, once the observers exist.
        queryDate()
    }

    override fun onResume() {
        super.onResume()
        // 退货回来后刷新
        if (mViewModel?.masters?.value != null) queryDate()
    }

    /**
     * The box text is trimmed and sent as it stands; it starts in yyyy-MM-dd form.
     */
    private fun queryDate() = mViewModel?.onQueryTime(findViewById<EditText>(R.id.date_et).text.toString().trim())

    /** 退货：type 0 整单、1 部分；所选单是销售单且还有可退的商品时打开退货页 */
    private fun toReturn(type: Int) {
        // With no sheet selected, a warning shows and nothing else happens.
        val master = mViewModel?.getMaster() ?: return MyToast.showWarning("请选择需要退货的单据！")
        // The checks run in order: a return sheet (sale_type 1) is refused first, then a fully
        // returned sheet, then a full return on a sheet where any line has been returned. For
        // example, a sale with one line whose ret_sale_qty is 1.0 cannot take a full return but
        // can still open a partial one.
        when {
            master.sale_type == 1 -> MyToast.showWarning("退货单不能再退货")
            mViewModel?.isAllReturn() == true -> MyToast.showWarning("该单已全部退货")
            type == Constant.TYPE_RETURN_ALL && master.salelist.any { it.ret_sale_qty != 0.0 } -> MyToast.showWarning("该单已退过货，请用部分退货")
            else -> ARouter.getInstance().build("/front_desk/OrderReturnActivity")
                .withString("sheet_no", master.sheet_no).withInt("type", type).navigation(this)
        }
    }
}
