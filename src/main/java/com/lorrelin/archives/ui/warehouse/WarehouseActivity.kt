/*
 * Warehouse screen. The view model's local list feeds the ListView, and a tap keeps the record in
 * `house` and puts its name in the box. Update sends the selected warehouse with the typed name,
 * and stop and start share `stopOrStart`. The loading, close and error lambdas go with every call,
 * and the selection stays set after each action.
 */
package com.lorrelin.archives.ui.warehouse

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddWarehouse
import com.lorrelin.archives.data.StopStore
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_branch
import kotlinx.android.synthetic.main.archives_activity_warehouse.*

/**
 * 仓库管理：点选仓库后改名、停用、启用（路由 /archives/WarehouseActivity）
 */
class WarehouseActivity : BaseMvvmActivity<WarehouseViewModel>() {
    private var house: bi_branch? = null
    private val loading = { onShowLoading() }
    private val close = { onHideLoading() }
    private val error = { msg: String -> showError(msg) }

    override fun setLayoutRes() = R.layout.archives_activity_warehouse

    override fun init() {
        bt_back.setOnClickListener { finish() }
        lv_list.setOnItemClickListener { _, _, pos, _ ->
            house = mViewModel?.list?.value?.getOrNull(pos)
            et_name.setText(house?.branch_name)
        }
        bt_up.setOnClickListener {
            val h = house ?: return@setOnClickListener MyToast.showInfo("请选择仓库")
            val name = et_name.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener MyToast.showInfo("请输入名称")
            // The number, branch_jg and update_time come from the selected record; only the name
            // is taken from the form.
            mViewModel?.update(AddWarehouse(h.branch_no, name, h.branch_jg, h.update_time), loading, close, error)
        }
        bt_stop.setOnClickListener { stopOrStart(false) }
        bt_start.setOnClickListener { stopOrStart(true) }
        mViewModel?.query()
    }

    private fun stopOrStart(start: Boolean) {
        val h = house ?: return MyToast.showInfo("请选择仓库")
        // Both actions send only the branch number, and `start` picks which one runs.
        mViewModel?.stopOrStart(StopStore(h.branch_no), start, loading, close, error)
    }

    override fun startObserve() {
        // branch_status 1 shows as enabled; any other value shows as stopped.
        mViewModel?.list?.observe(this, Observer { list ->
            lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                list.orEmpty().map { "${it.branch_no}  ${it.branch_name}  ${if (it.branch_status == 1) "启用" else "停用"}" })
        })
    }
}
