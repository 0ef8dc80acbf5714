/*
 * Creates, edits and approves a product package. The page reads its mode (1 new, 2 saved, 3
 * approved) and optional existing package from the intent, and fills the form. Items come back
 * from the item picker as a JSON file. Pressing calculate, save or approve spreads the package
 * price across the items through the view model. Saving always recalculates first, then calls add
 * or change. A first add stores the returned spec_id and switches to mode 2, so a later save
 * changes that same package. Approval runs only after a successful save and locks the page.
 */
package com.lorrelin.documents.ui.proPackage

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.data.proPack.ProPackAddBean
import com.lorrelin.documents.data.proPack.ProPackBranchList
import com.lorrelin.documents.data.proPack.ProPackChangeBean
import com.lorrelin.documents.data.proPack.ProPackQueryResult
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 商品套餐新增、修改、审核：选商品（各行为单价×数量），输入套餐价按比例分摊到各行，套餐条码扫码即按套餐价销售
 * 模式：1 新增，2 已保存未审核，3 已审核（只看）
 */
class ProPackageCreateActivity : BaseMvvmActivity<ProPackageCreateViewModel>() {
    /**
     * 1 new, 2 saved but not approved, 3 approved. A successful add moves it to 2 and a successful
     * approval moves it to 3.
     */
    private var mode = 1
    /**
     * Stays 0 for a new package until the add call returns its id. Change and approval both send
     * it.
     */
    private var specId = 0

    override fun setLayoutRes() = R.layout.documents_activity_pro_package_create

    override fun providerVMClass() = ProPackageCreateViewModel::class.java

    private fun et(id: Int) = findViewById<EditText>(id)

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "商品套餐"
        findViewById<View>(R.id.break_rl).setOnClickListener { finish() }
        // Read under the same key that PromotionQueryActivity uses as its modeKey. A missing extra
        // means a new package.
        mode = intent.getIntExtra("documents_jump_to_create_activity_type", 1)
        // New packages default to a single-day period of today; an existing package overwrites
        // both dates below.
        et(R.id.et_start_date).setText(TimeUtil.getTime("yyyy-MM-dd"))
        et(R.id.et_end_date).setText(TimeUtil.getTime("yyyy-MM-dd"))
        (intent.getSerializableExtra("documents_bundle_data") as? ProPackQueryResult)?.let {
            specId = it.spec_id
            et(R.id.et_pack_name).setText(it.spec_name)
            et(R.id.et_pack_barcode).setText(it.item_barcode)
            et(R.id.et_pack_prc).setText(it.pos_prc.toString())
            et(R.id.et_start_date).setText(TimeUtil.stamp2Date(it.start_date, 2))
            et(R.id.et_end_date).setText(TimeUtil.stamp2Date(it.end_date, 2))
            // Loading the existing rows into the view model fires the items observer, which fills
            // the list and subtotal.
            mViewModel?.setItems(it.itemlist)
        }
        findViewById<View>(R.id.btn_sel_items).setOnClickListener { startActivityForResult(Intent(this, AddDetailActivity::class.java), Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY) }
        findViewById<View>(R.id.btn_cal_prc).setOnClickListener { spread() }
        findViewById<View>(R.id.btn_save).setOnClickListener { save(false) }
        findViewById<View>(R.id.btn_audit).setOnClickListener { save(true) }
        // Runs after mode is read, so an approved package opens with all four action buttons
        // disabled.
        lock()
    }

    override fun startObserve() {
        // Rebuilds the whole list adapter on every change. Each row shows name, pack quantity and
        // its current price, and the total shows the subtotal's pos_prcs.
        mViewModel?.items?.observe(this) { rows ->
            findViewById<ListView>(R.id.lv_pack_items).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                rows.map { "${it.name}  ×${it.pack_qty}  ${it.pos_prc}" })
            findViewById<TextView>(R.id.tv_subtotal).text = "合计：${mViewModel?.subTotal()?.pos_prcs}"
        }
    }

    /** 已审核的套餐不能再改 */
    private fun lock() {
        listOf(R.id.btn_sel_items, R.id.btn_cal_prc, R.id.btn_save, R.id.btn_audit).forEach { findViewById<View>(it).isEnabled = mode != 3 }
    }

    /** 套餐价按各行零售价的比例分摊（会员价同套餐价，其他价格不变） */
    private fun spread() {
        // A price that cannot be parsed stops here with a warning; no items are changed.
        val prc = et(R.id.et_pack_prc).text.toString().toDoubleOrNull() ?: return MyToast.showWarning("请输入套餐价")
        if (mViewModel?.items?.value.isNullOrEmpty()) return MyToast.showWarning("请选择商品")
        val sub = mViewModel!!.subTotal()
        // Retail and member price both receive the package price. Every other price column gets
        // its own current subtotal, so only the two package prices are redistributed.
        mViewModel?.calPrc(prc, prc, sub.pf_prcs, sub.ps_prcs, sub.other_prc1s, sub.other_prc2s, sub.other_prc3s, sub.other_prc4s)
        // Setting items to the same list again fires the observer, so the list and total redraw
        // with the new prices.
        mViewModel?.items?.value = mViewModel?.items?.value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the item picker that reports success and carries data is handled.
        if (requestCode != Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY || resultCode != Constant.DOCUMENTS_ADD_ITEM_OK || data == null) return
        // The picker returns a file name in the "Values" extra, not the items themselves. The
        // file's contents are JSON.
        val json = FileSaveUtil.readFile(data.getStringExtra("Values").toString(), this)
        // The TypeToken keeps the List<bi_item> element type, which Gson would lose with a plain
        // class literal.
        mViewModel?.setSelItems(Gson().fromJson<List<bi_item>>(json, object : TypeToken<List<bi_item>>() {}.type))
    }

    private fun save(audit: Boolean) {
        val name = et(R.id.et_pack_name).text.toString().trim()
        val barcode = et(R.id.et_pack_barcode).text.toString().trim()
        // An unparsable price becomes 0.0 so the check below rejects it with the same warning as
        // an empty one.
        val prc = et(R.id.et_pack_prc).text.toString().toDoubleOrNull() ?: 0.0
        when {
            name.isEmpty() -> return MyToast.showWarning("请输入套餐名称")
            barcode.isEmpty() -> return MyToast.showWarning("请输入套餐条码")
            prc <= 0 -> return MyToast.showWarning("请输入套餐价")
            mViewModel?.items?.value.isNullOrEmpty() -> return MyToast.showWarning("请选择商品")
        }
        // Recalculating here means the saved item prices always match the price in the box, even
        // if calculate was never pressed after editing it.
        spread()
        // Mode 1 builds an add request. Modes 2 and 3 build a change request that carries the
        // stored specId.
        val bean = (if (mode == 1) ProPackAddBean() else ProPackChangeBean().apply { spec_id = specId }).apply {
            softid = Parameters.SoftId
            spec_name = name
            item_barcode = barcode
            pos_prc = prc
            vip_prc = prc
            start_date = TimeUtil.date2Stamp(et(R.id.et_start_date).text.toString(), 2)
            // The end date has end-of-day time added, so a package ending on a date stays valid
            // through that whole day.
            end_date = TimeUtil.date2Stamp(et(R.id.et_end_date).text.toString() + " 23:59:59", 0)
            oper_id = Parameters.OperId
            oper_branch = Parameters.BranchNo
            itemlist = mViewModel?.items?.value ?: mutableListOf()
            // The package is saved for the operator's own branch only.
            branchlist = mutableListOf(ProPackBranchList(Parameters.BranchNo))
        }
        // Approval is chained after a successful save, so the server approves the package as just
        // saved.
        val then = { if (audit) audit() else MyToast.showInfo("保存成功") }
        if (bean is ProPackChangeBean) mViewModel?.changeProPackMaster(isNetWork(), bean, { then() }, { onShowLoading("保存中") }, { onHideLoading() }, { showError(it) })
        else mViewModel?.addProPackMaster(isNetWork(), bean, { specId = it.spec_id; mode = 2; then() }, { onShowLoading("保存中") }, { onHideLoading() }, { showError(it) })
    }

    private fun audit() {
        // Approval is sent with the same stop-request bean type, carrying only the package id and
        // operator fields.
        val req = ProPackStopBean().apply { softid = Parameters.SoftId; spec_id = specId; oper_id = Parameters.OperId; oper_branch = Parameters.BranchNo }
        mViewModel?.onAuditProPackageMasters(isNetWork(), req, {
            MyToast.showInfo("审核成功")
            // Moving to mode 3 and locking disables all actions for the rest of this page's life.
            mode = 3
            lock()
        }, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
    }
}
