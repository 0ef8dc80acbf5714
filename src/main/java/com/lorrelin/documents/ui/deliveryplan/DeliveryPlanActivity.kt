/*
 * Lists delivery plans as one text row each in the shared master-query layout. The list is
 * reloaded from the server on every resume and when the query button is pressed. Tapping a row
 * opens AddDeliveryPlanActivity with that plan as the "delivery_plan" extra, and the add button
 * opens it with no plan.
 */
package com.lorrelin.documents.ui.deliveryplan

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.MasterAdapter
import com.lorrelin.documents.data.deliveryplan.DeliveryPlan

/** 配送计划列表：点一行修改，新增打开空计划 */
class DeliveryPlanActivity : BaseMvvmActivity<AddDeliveryPlanViewModel>() {
    /**
     * The counts come from the list sizes, for example "P01  周配  门店 2  商品 5" for 2 branches and 5
     * items.
     */
    private val adapter = MasterAdapter<DeliveryPlan> {
        "${it.psprc_no}  ${it.psprc_name}  门店 ${it.branchlist.size}  商品 ${it.itemlist.size}"
    }

    override fun setLayoutRes() = R.layout.documents_activity_master_query

    override fun providerVMClass() = AddDeliveryPlanViewModel::class.java

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "配送计划"
        // getPlans loads the whole list at once, so there is no load-more button.
        findViewById<View>(R.id.btn_more_master).visibility = View.GONE
        val rv = findViewById<RecyclerView>(R.id.rv_masters)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> open(adapter.data[position]) }
        findViewById<Button>(R.id.btn_add_master).setOnClickListener { open(null) }
        findViewById<Button>(R.id.btn_query_master).setOnClickListener { mViewModel?.getPlans { showError(it) } }
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
    }

    override fun startObserve() {
        // Each new plans value replaces the adapter's rows.
        mViewModel?.plans?.observe(this) { adapter.setNewData(it) }
    }

    override fun onResume() {
        super.onResume()
        // init does not query, so this call loads the first list, and it also refreshes the list
        // after returning from the editor.
        mViewModel?.getPlans { showError(it) }
    }

    private fun open(plan: DeliveryPlan?) {
        startActivity(Intent(this, AddDeliveryPlanActivity::class.java).putExtra("delivery_plan", plan))
    }
}
