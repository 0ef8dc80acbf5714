/*
 * Creates or edits a delivery plan made of a name, a price type, a rate, stores and goods. An
 * optional DeliveryPlan extra fills the fields and sets updateTime, which goes with every delete
 * and with the save. Stores are chosen in a search dialog built from the view model's branches.
 * Goods come back from AddDetailActivity as a file name whose contents go to addItems. storeData
 * and itemData both feed the two lists and form the save request. Tapping a row removes it, either
 * locally or through a server delete.
 */
package com.lorrelin.documents.ui.deliveryplan

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.MasterAdapter
import com.lorrelin.documents.data.deliveryplan.AddBranch
import com.lorrelin.documents.data.deliveryplan.AddDeliveryPlan
import com.lorrelin.documents.data.deliveryplan.AddItem
import com.lorrelin.documents.data.deliveryplan.DeletePlanCommodity
import com.lorrelin.documents.data.deliveryplan.DeletePlanStore
import com.lorrelin.documents.data.deliveryplan.DeliveryPlan
import com.lorrelin.documents.data.deliveryplan.PlanCommodityList
import com.lorrelin.documents.data.deliveryplan.PlanStoreList
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 配送计划：名称、取价方式（0 进价 2 零售价 3 会员价 5 一头价 6 配送价）与比例，门店、商品；点门店或商品删除
 */
class AddDeliveryPlanActivity : BaseMvvmActivity<AddDeliveryPlanViewModel>() {
    private var plan: DeliveryPlan? = null
    /**
     * Each successful delete replaces it with the value given to the success callback, so a later
     * delete or the save carries the newest one.
     */
    private var updateTime: Long? = null
    private val stores = MasterAdapter<AddBranch> { it.name }
    /**
     * Goods rows show code, name, unit and ps_prc.
     */
    private val items = MasterAdapter<AddItem> { "${it.code}  ${it.name}  ${it.unit}  ${it.ps_prc}" }

    override fun setLayoutRes() = R.layout.documents_activity_add_delivery_plan

    override fun providerVMClass() = AddDeliveryPlanViewModel::class.java

    override fun init() {
        plan = intent.getSerializableExtra("delivery_plan") as DeliveryPlan?
        updateTime = plan?.update_time
        findViewById<TextView>(R.id.title_tv).text = if (plan == null) "新增配送计划" else "修改配送计划"
        findViewById<EditText>(R.id.et_plan_name).setText(plan?.psprc_name ?: "")
        // A new plan starts with price type 6 and rate 1.0, the same values save falls back to
        // when a field does not parse.
        findViewById<EditText>(R.id.et_plan_prctype).setText("${plan?.prctype ?: 6}")
        findViewById<EditText>(R.id.et_plan_rate).setText("${plan?.prc_rate ?: 1.0}")
        list(R.id.rv_plan_stores, stores) { removeStore(it) }
        list(R.id.rv_plan_items, items) { removeItem(it) }
        mViewModel?.setPlan(plan)
        mViewModel?.getStore()
        findViewById<Button>(R.id.btn_plan_add_store).setOnClickListener { pickStore() }
        findViewById<Button>(R.id.btn_plan_add_item).setOnClickListener {
            startActivityForResult(Intent(this, AddDetailActivity::class.java), Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
        }
        findViewById<Button>(R.id.btn_plan_save).setOnClickListener { save() }
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
    }

    private fun <T> list(id: Int, adapter: MasterAdapter<T>, onClick: (T) -> Unit) {
        val rv = findViewById<RecyclerView>(id)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // The row object, not its position, reaches onClick, so the remove methods work on the
        // item itself.
        adapter.setOnItemClickListener { _, _, position -> onClick(adapter.data[position]) }
    }

    override fun startObserve() {
        mViewModel?.storeData?.observe(this) { stores.setNewData(it) }
        mViewModel?.itemData?.observe(this) { items.setNewData(it) }
    }

    /** 门店选择框显示本地门店名称 */
    private fun pickStore() {
        // Nothing opens until branches holds a value.
        val all = mViewModel?.branches?.value ?: return
        // Each branch is wrapped in a bi_branch with branch_no set to branch_jg, so the dialog can
        // list and filter names. Tapping the entry made from branch_jg 12 adds every branch whose
        // branch_jg is 12.
        val shown = all.map { bi_branch().apply { branch_no = it.branch_jg; branch_name = it.name } }
        // The key matches anywhere in the name; rows with a null name never match.
        RadioStringSearchDialog(this, shown, { key -> shown.filter { it.branch_name?.contains(key) == true } }, 0)
            .setTitle("选择门店")
            .setItemOnClickListener { b -> mViewModel?.addStores(all.filter { it.branch_jg == (b as bi_branch).branch_no }) }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY && resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
            // The picker returns a file name rather than the goods themselves; the file's text is
            // read here and handed to addItems.
            val json = FileSaveUtil.readFile(data?.getStringExtra("Values").toString(), this)
            mViewModel?.addItems(json)
        }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.et_plan_name).text.toString().trim()
        if (name.isEmpty()) return MyToast.showWarning("请输入计划名称")
        // Fields that do not parse fall back, for example a rate of "abc" is sent as 1.0; psprc_id
        // is null when no plan was passed in.
        val req = AddDeliveryPlan(name, findViewById<EditText>(R.id.et_plan_prctype).text.toString().toIntOrNull() ?: 6,
            findViewById<EditText>(R.id.et_plan_rate).text.toString().toDoubleOrNull() ?: 1.0,
            mViewModel?.itemData?.value ?: listOf(), mViewModel?.storeData?.value ?: listOf(), plan?.psprc_id, updateTime)
        // On success the returned message is shown and the screen closes.
        mViewModel?.updateDeliveryPlan(req, { onShowLoading("保存中") }, { MyToast.showInfo(it); finish() }, { showError(it) }, { onHideLoading() })
    }

    /** 新加的直接去掉，已保存的经服务器删除 */
    private fun removeStore(b: AddBranch) {
        val p = plan
        // New rows, and every row when there is no saved plan, are removed from the list in place;
        // the LiveData is then set again so observers redraw.
        if (b.isAdd || p == null) return mViewModel?.storeData?.let { it.value = it.value?.apply { remove(b) } } ?: Unit
        // Saved rows are deleted on the server with the plan id and the current updateTime (0 if
        // none). Only after that succeeds are the row and updateTime changed.
        mViewModel?.deleteStore(DeletePlanStore(p.psprc_id, updateTime ?: 0, listOf(PlanStoreList(b.branch_jg))), { onShowLoading("删除中") },
            { updateTime = it; mViewModel?.storeData?.let { d -> d.value = d.value?.apply { remove(b) } } }, { showError(it) }, { onHideLoading() })
    }

    private fun removeItem(i: AddItem) {
        val p = plan
        // minus builds a new list without the first equal item, while stores are removed from
        // their existing list.
        if (i.isAdd || p == null) return mViewModel?.itemData?.let { it.value = it.value?.minus(i) } ?: Unit
        mViewModel?.deleteCommodity(DeletePlanCommodity(p.psprc_id, updateTime ?: 0, listOf(PlanCommodityList(i.item_id, i.unit_id))), { onShowLoading("删除中") },
            { updateTime = it; mViewModel?.itemData?.let { d -> d.value = d.value?.minus(i) } }, { showError(it) }, { onHideLoading() })
    }
}
