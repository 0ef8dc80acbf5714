/*
 * Lets the user pick one earlier document of a chosen kind and returns that row to the caller. The
 * "add_org_order_type" extra sets the title and decides which pair of view-model loaders load
 * calls. All four master LiveData lists feed the same MasterAdapter. load(true) starts a fresh
 * query, load(false) asks for more with the same sheet-number filter, and both share one set of
 * loading, done, error and end callbacks. A tap puts the row in the result with RESULT_OK and
 * closes the screen.
 */
package com.lorrelin.documents.ui.addOrder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.MasterAdapter
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoResult
import java.io.Serializable

/**
 * 选原单："add_org_order_type" 0 采购订货单、1 入库验收单、2 要货申请单、3 配送出库单；
 * 只列可引用的（已审核、未完成）；选中一张放在 "add_org_order_selection" 里返回
 */
class AddOrgOrderActivity : BaseMvvmActivity<AddOrgOrderViewModel>() {
    /**
     * Read once in init; load compares it with the Constant order kinds.
     */
    private var type = 0
    private val adapter by lazy {
        MasterAdapter<Serializable> {
            // IcPoResult rows show sheet number, supplier (blank when null) and order amount;
            // every other row supplies its own text through infoShow.
            if (it is IcPoResult) "${it.sheet_no}  ${it.sup_name ?: ""}  ${it.order_amt}" else (it as com.lorrelin.documents.Interface.IQuoteCallBack).infoShow()
        }
    }

    override fun setLayoutRes() = R.layout.documents_activity_master_query

    override fun providerVMClass() = AddOrgOrderViewModel::class.java

    override fun init() {
        // For a value such as 7, getOrElse titles the screen 选择原单, and load sends it to the else
        // branch, the Mo loaders.
        type = intent.getIntExtra("add_org_order_type", 0)
        findViewById<TextView>(R.id.title_tv).text =
            "选择" + listOf("采购订货单", "入库验收单", "要货申请单", "配送出库单").getOrElse(type) { "原单" }
        // The shared layout's add button is hidden; this screen only selects an existing document.
        findViewById<View>(R.id.btn_add_master).visibility = View.GONE
        val rv = findViewById<RecyclerView>(R.id.rv_masters)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("add_org_order_selection", adapter.data[position]))
            finish()
        }
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_query_master).setOnClickListener { load(true) }
        findViewById<Button>(R.id.btn_more_master).setOnClickListener { load(false) }
        load(true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun startObserve() {
        // All four sources end up in one adapter, so the list shows whichever of them posted last;
        // a null list is passed on as null.
        val show: (List<Serializable>?) -> Unit = { adapter.setNewData(it?.toMutableList()) }
        mViewModel?.getPoMasters()?.observe(this) { show(it) }
        mViewModel?.getPiMasters()?.observe(this) { show(it) }
        mViewModel?.getBoMasters()?.observe(this) { show(it) }
        mViewModel?.getMoMasters()?.observe(this) { show(it) }
    }

    private fun load(first: Boolean) {
        // A blank box is sent as null instead of an empty sheet_no.
        val no = findViewById<EditText>(R.id.et_query_sheet_no).text.toString().trim().ifEmpty { null }
        val entry = GetIcPiMasterListEntry().apply { sheet_no = no; del_flag = "0" } // 作废的不列
        // loading and error take their message as the receiver, so the view model can call them
        // directly on a String.
        val loading: String.() -> Unit = { onShowLoading(this) }
        val error: String.() -> Unit = { showError(this) }
        val done = { adapter.notifyDataSetChanged() }
        val end = { onHideLoading() }
        // Without a view model nothing loads and no indicator is shown.
        val vm = mViewModel ?: return
        when (type) {
            // Purchase orders are queried with an IcPoBean rather than the shared entry, using the
            // same sheet number and del_flag filter.
            Constant.ADD_ORG_ORDER_PO -> IcPoBean().apply { sheet_no = no; del_flag = "0" }.let {
                if (first) vm.onPoInitLoad(isNetWork, it, loading, done, error, end) else vm.onPoMoreLoad(isNetWork, it, loading, done, error, end)
            }
            Constant.ADD_ORG_ORDER_PI -> if (first) vm.onPiInitLoad(isNetWork, entry, loading, done, error, end) else vm.onPiMoreLoad(isNetWork, entry, loading, done, error, end)
            Constant.ADD_ORG_ORDER_BO -> if (first) vm.onBoInitLoad(isNetWork, entry, loading, done, error, end) else vm.onBoMoreLoad(isNetWork, entry, loading, done, error, end)
            else -> if (first) vm.onMoInitLoad(isNetWork, entry, loading, done, error, end) else vm.onMoMoreLoad(isNetWork, entry, loading, done, error, end)
        }
    }
}
