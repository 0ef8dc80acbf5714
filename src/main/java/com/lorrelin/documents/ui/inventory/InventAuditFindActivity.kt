/*
 * Shows the details of the locally saved inventory batch and lets the user audit it. load asks the
 * view model for that batch's details. The observer turns each detail into one text line in a
 * plain ArrayAdapter, and a successful audit reloads the list.
 */
package com.lorrelin.documents.ui.inventory

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.data.inventory.InventAuditBean
import com.lorrelin.documents.data.inventory.InventAuditDetailQueryEntry
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/** 盘点审核：当前盘点批次各商品的账面数、盘点数、差异；审核后差异记入库存 */
class InventAuditFindActivity : BaseMvvmActivity<InventAuditViewModel>() {
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }
    /**
     * by lazy reads the saved batch once and caches the result, a null included. A batch saved
     * while this screen is open is not seen until the screen is created again.
     */
    private val batch by lazy { DaoUtils.getSaveInventInitManager().invent }

    override fun setLayoutRes() = R.layout.documents_activity_invent_audit

    override fun providerVMClass() = InventAuditViewModel::class.java

    override fun init() {
        findViewById<ListView>(R.id.lv_invent_audit).adapter = adapter
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_batch_audit).text = batch?.let { "批次：${it.pd_batch_no}" } ?: "请先进行盘点初始化"
        findViewById<Button>(R.id.btn_audit_invent).setOnClickListener {
            // Without a batch the click only shows a warning and sends nothing.
            val b = batch ?: return@setOnClickListener MyToast.showWarning("请先进行盘点初始化")
            mViewModel?.onAudit(isNetWork, InventAuditBean(b.branch_no, b.pd_batch_no, Parameters.OperId), { onShowLoading(it) }, {
                MyToast.showInfo("审核成功")
                load()
            }, { showError(it) }, { onHideLoading() })
        }
        // Loading and error callbacks are attached before the first load is issued.
        mViewModel?.setLoadingShowCallback { onShowLoading(it) }
        mViewModel?.setLoadingHideCallback { onHideLoading() }
        mViewModel?.setErrToastCallback { showError(it) }
        load()
    }

    override fun startObserve() {
        mViewModel?.details?.observe(this) { list ->
            adapter.clear()
            adapter.addAll(list.map { "${it.item_name}  账面:${it.stock_qty}  盘点:${it.real_qty}  差异:${it.diff_qty}" })
        }
    }

    private fun load() {
        val b = batch ?: return
        mViewModel?.onGetPcIcPdMasterDetails(isNetWork, InventAuditDetailQueryEntry(b.branch_no, b.pd_batch_no))
    }
}
