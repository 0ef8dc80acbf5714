/*
 * Sets up inventory for one warehouse chosen in a spinner. load fetches the warehouse's count
 * status, and buttons initialise a batch, delete the current batch or import items not yet
 * counted. Every status reply is written to the local save_invent_init record, which batch() reads
 * back and InventAuditFindActivity also reads. Requests go through the view model with isNetWork
 * and a success lambda; loading and errors use callbacks set in init.
 */
package com.lorrelin.documents.ui.inventory

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.data.inventory.GetStorePdStatusBean
import com.lorrelin.documents.data.inventory.InventInitDelEntry
import com.lorrelin.documents.data.inventory.InventInitEntry
import com.lorrelin.documents.data.inventory.InventNotcountEntry
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.self.save_invent_init
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/** 盘点初始化：选仓库，查盘点状态；初始化（全场盘点）、删除批次、导入未盘点商品；当前批次存到本地 save_invent_init */
class InventoryInitActivity : BaseMvvmActivity<InventoryInitViewModel>() {
    private var branches: List<bi_branch> = listOf()

    override fun setLayoutRes() = R.layout.documents_activity_inventory_init

    override fun providerVMClass() = InventoryInitViewModel::class.java

    /**
     * Returns null when the list is empty, because the spinner then reports a position outside the
     * list.
     */
    private fun branch() = branches.getOrNull(findViewById<Spinner>(R.id.sp_branch_init).selectedItemPosition)?.branch_no

    /**
     * The local record holds one batch, and it counts only when its branch_no equals the selected
     * warehouse. Switching warehouses therefore hides another warehouse's batch.
     */
    private fun batch() = DaoUtils.getSaveInventInitManager().invent?.takeIf { it.branch_no == branch() }

    override fun init() {
        // 库存按仓库记，盘点录入、快速盘点都盘本机的仓库：列出仓库，从本机的仓库开始
        branches = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_WAREHOUSE)
        findViewById<Spinner>(R.id.sp_branch_init).adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, branches.map { "${it.branch_name}(${it.branch_no})" })
        // If the local warehouse is not in the list, indexOfFirst gives -1 and coerceAtLeast
        // selects the first entry.
        findViewById<Spinner>(R.id.sp_branch_init).setSelection(branches.indexOfFirst { it.branch_no == Parameters.getWarehouse(Parameters.BranchNo)?.branch_no }.coerceAtLeast(0))
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_query_init).setOnClickListener { load() }
        findViewById<Button>(R.id.btn_init_invent).setOnClickListener {
            val req = InventInitEntry().apply { branch_no = branch(); pd_type = 0; oper_id = Parameters.OperId; oper_branch = Parameters.BranchNo }
            mViewModel?.onInventInit(isNetWork, req) {
                MyToast.showInfo("初始化成功")
                load()
            }
        }
        findViewById<Button>(R.id.btn_del_invent).setOnClickListener {
            // Without a matching local batch nothing is sent.
            if (batch() == null) return@setOnClickListener MyToast.showInfo("该仓库还没有盘点批次")
            mViewModel?.onInventInitDel(isNetWork, batch()?.let { InventInitDelEntry(it.branch_no, it.pd_batch_no, Parameters.OperId) }) {
                // Clearing the local record means batch() and any newly opened audit screen no
                // longer find the deleted batch.
                DaoUtils.getSaveInventInitManager().setInvent(null)
                MyToast.showInfo("删除成功")
                load()
            }
        }
        findViewById<Button>(R.id.btn_notcount_invent).setOnClickListener {
            if (batch() == null) return@setOnClickListener MyToast.showInfo("该仓库还没有盘点批次")
            mViewModel?.onInventNotcount(isNetWork, batch()?.let { InventNotcountEntry(it.branch_no, it.pd_batch_no, Parameters.OperId, Parameters.BranchNo) }) {
                MyToast.showInfo("已导入${it.item_count}个未盘点商品：${it.sheet_no}")
            }
        }
        mViewModel?.setLoadingShowCallback { onShowLoading(it) }
        mViewModel?.setLoadingHideCallback { onHideLoading() }
        mViewModel?.setErrToastCallback { showError(it) }
        // load runs only when at least one warehouse exists, so no status request is sent with a
        // null branch.
        if (branches.isNotEmpty()) load()
    }

    override fun startObserve() {
        mViewModel?.pdStatus?.observe(this) {
            // pd_status 0 shows 已初始化, and any other value shows 盘点中.
            findViewById<TextView>(R.id.tv_status_init).text = "批次：${it.pc_no}  ${if (it.pd_status == 0) "已初始化" else "盘点中"}"
            // Each reply overwrites the single saved record, so the last warehouse loaded becomes
            // the stored batch.
            DaoUtils.getSaveInventInitManager().setInvent(save_invent_init().apply {
                softid = Parameters.SoftId; branch_no = it.branch_no; pd_batch_id = it.pc_id; pd_batch_no = it.pc_no
                pd_type = it.pd_type; custom_no = it.custom_no; sheet_memo = it.sheet_memo
            })
        }
    }

    private fun load() {
        // The trailing lambda only resets the status text to 未初始化; it does not clear the saved
        // record.
        mViewModel?.onInventLoad(isNetWork, GetStorePdStatusBean(branch())) {
            findViewById<TextView>(R.id.tv_status_init).text = "未初始化"
        }
    }
}
