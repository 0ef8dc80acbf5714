/*
 * Store management screen. The loading, close and error lambdas are built once and handed to every
 * view model call. Each change's success callback runs `query`, which reloads storeList from the
 * search box text for the observer to redraw. Start-up loads area data, then cities (whose success
 * also runs `query`), then store types, which fill both `types` and the type spinner, and finally
 * runs `query`. The tapped store stays in `store` for update, stop and start.
 */
package com.lorrelin.archives.ui.storeManager

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddStore
import com.lorrelin.archives.data.StopStore
import com.lorrelin.archives.data.StoreType
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_branch
import kotlinx.android.synthetic.main.archives_activity_store_manager.*

/**
 * 门店管理：按名称查询，新增、修改、停用、启用（门店的仓库随之停用、启用）（路由 /archives/StoreManagerActivity）
 */
class StoreManagerActivity : BaseMvvmActivity<StoreViewModel>() {
    private var store: bi_branch? = null
    // Store types in spinner order. This stays empty until getStoreType succeeds, and until then
    // `input` uses type 0.
    private var types: List<StoreType> = emptyList()
    private val loading = { onShowLoading() }
    private val close = { onHideLoading() }
    private val error = { msg: String -> showError(msg) }

    override fun setLayoutRes() = R.layout.archives_activity_store_manager

    override fun init() {
        bt_back.setOnClickListener { finish() }
        bt_search.setOnClickListener { query() }
        lv_list.setOnItemClickListener { _, _, pos, _ ->
            store = mViewModel?.storeList?.value?.getOrNull(pos)
            et_no.setText(store?.branch_no)
            et_name.setText(store?.branch_name)
            et_tel.setText(store?.tel)
        }
        bt_add.setOnClickListener { input()?.let { mViewModel?.addStore(isNetWork(), it, { query() }, loading, close, error) } }
        bt_up.setOnClickListener {
            val s = store ?: return@setOnClickListener MyToast.showInfo("请选择门店")
            // The number and update_time come from the selected store, so a number typed into the
            // box is replaced on update; only the name, type and phone come from the form.
            input()?.let { mViewModel?.updateStore(isNetWork(), it.copy(branch_no = s.branch_no, update_time = s.update_time), { query() }, loading, close, error) }
        }
        bt_stop.setOnClickListener { stopOrStart(false) }
        bt_start.setOnClickListener { stopOrStart(true) }
        mViewModel?.loadAreaData(error)
        // Its success runs `query`, so the list is loaded once more after the city data arrives.
        mViewModel?.getAllCity(isNetWork(), { query() }, error)
        mViewModel?.getStoreType(isNetWork(), { types = it; sp_type.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, it.map { t -> t.type_name }) }, loading, close, error)
        query()
    }

    // Only the name filter comes from the form; number and type are sent empty and status as -1.
    private fun query() = mViewModel?.fuzzyQuery(et_search.text.toString().trim(), "", -1, "", loading, close, error)

    private fun stopOrStart(start: Boolean) {
        val s = store ?: return MyToast.showInfo("请选择门店")
        // Stop and start share one call, told apart by `start`.
        mViewModel?.stopOrStartStore(isNetWork(), StopStore(s.branch_no), start, { query() }, loading, close, error)
    }

    /** 编号、名称不能为空；类型取下拉框 */
    private fun input(): AddStore? {
        val no = et_no.text.toString().trim()
        val name = et_name.text.toString().trim()
        // null.also shows the prompt and returns null, so the callers' ?.let sends nothing.
        if (no.isEmpty() || name.isEmpty()) return null.also { MyToast.showInfo("请输入门店编号和名称") }
        return AddStore(no, name, types.getOrNull(sp_type.selectedItemPosition)?.store_type ?: 0, tel = et_tel.text.toString().trim())
    }

    override fun startObserve() {
        // In the status text, branch_status 1 shows as enabled and any other value as stopped; a
        // missing area name prints as empty.
        mViewModel?.storeList?.observe(this, Observer { list ->
            lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                list.orEmpty().map { "${it.branch_no}  ${it.branch_name}  ${if (it.branch_status == 1) "启用" else "停用"}  ${it.areaName ?: ""}" })
        })
    }
}
