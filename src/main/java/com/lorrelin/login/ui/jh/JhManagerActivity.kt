/*
 * Screen for listing, adding, deleting and deregistering terminal numbers. The ViewModel owns the
 * list in jhDatas: the adapter reads it live, and the observer redraws the rows and the count line
 * whenever it changes. Row clicks and the select-all box toggle isChecked on the ViewModel's
 * items, and delete and deregister send the checked jh_id values. Each server call takes a network
 * flag from isNetWork() plus loading, success, error and hide callbacks, and the order of these
 * callbacks differs between methods.
 */
package com.lorrelin.login.ui.jh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.login.R
import com.lorrelin.login.data.JhAddBean
import com.lorrelin.login.data.JhBean
import com.lorrelin.login.data.JhCanlBean
import com.lorrelin.login.data.JhDelBean
import com.lorrelin.login.data.JhResult
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.login_activity_jh_manager.*

/**
 * 机号管理：查询、新增、删除、注销（路由 /login/JhManagerActivity）
 */
class JhManagerActivity : BaseMvvmActivity<JhManagerViewModel>() {
    private val adapter = JhAdapter()

    override fun setLayoutRes() = R.layout.login_activity_jh_manager

    override fun init() {
        back_rl.setOnClickListener { finish() }
        rv_jh.layoutManager = LinearLayoutManager(this)
        rv_jh.adapter = adapter
        cb_all.setOnClickListener { mViewModel?.setAllCheckBox(cb_all.isChecked) }
        bt_add.setOnClickListener { toAdd() }
        bt_del.setOnClickListener { toDel() }
        bt_cancel.setOnClickListener { toCancel() }
        bt_more.setOnClickListener {
            // Its success callback redraws the list and the count itself, in addition to the
            // observer.
            mViewModel?.onLoadMore(isNetWork(), JhBean(), ::onShowLoading, { adapter.notifyDataSetChanged(); showCount() }, ::showError, ::onHideLoading)
        }
        query()
    }

    private fun query() {
        // An empty JhBean applies no filter. The success callback is empty because the rows reach
        // the screen through the jhDatas observer.
        mViewModel?.onFirstQuery(isNetWork(), JhBean(), ::onShowLoading, {}, ::showError, ::onHideLoading)
    }

    private fun showCount() {
        // Example: maxCount 25 with 20 rows loaded shows a total of 25 and 20 shown.
        tv_count.text = "共 ${mViewModel?.maxCount} 个机号，已显示 ${adapter.itemCount} 个"
    }

    private fun toAdd() {
        val jh = et_jh.text.toString().trim()
        if (jh.isEmpty()) {
            MyToast.showInfo("请输入机号")
            return
        }
        // The branch comes from Parameters.BranchNo, which login sets from the account's default
        // branch. The argument order here is success, loading, hide, error, unlike the query
        // calls.
        mViewModel?.onJhAddMaster(isNetWork(), JhAddBean(jh, Parameters.BranchNo), {
            MyToast.showInfo("新增机号${it.jh}成功")
            et_jh.setText("")
            query()
        }, ::onShowLoading, ::onHideLoading, ::showError)
    }

    // isChecked is nullable and only true counts. Example: rows 3 (checked), 5 (unchecked) and 8
    // (null) give [3].
    private fun checkedIds() = mViewModel?.jhDatas?.value.orEmpty().filter { it.isChecked == true }.map { it.jh_id }

    private fun toDel() {
        if (mViewModel?.hasChecked() != true) {
            MyToast.showInfo("请选择机号")
            return
        }
        mViewModel?.onJhDelMaster(isNetWork(), JhDelBean(checkedIds()), {
            MyToast.showInfo(it)
            mViewModel?.onDel()
            query() // 总数 maxCount 只由首次查询取得，删除后重查
        }, ::onShowLoading, ::onHideLoading, ::showError)
    }

    private fun toCancel() {
        if (mViewModel?.hasUnboundCheck() != true) {
            MyToast.showInfo("请选择已绑定的机号")
            return
        }
        mViewModel?.onJhCancleMaster(isNetWork(), JhCanlBean(checkedIds()), {
            MyToast.showInfo(it)
            // Unlike delete, no re-query follows; the list changes only if onCancle updates
            // jhDatas.
            mViewModel?.onCancle()
        }, ::onShowLoading, ::onHideLoading, ::showError)
    }

    override fun startObserve() {
        mViewModel?.jhDatas?.observe(this) {
            adapter.notifyDataSetChanged()
            showCount()
        }
    }

    override fun providerVMClass() = JhManagerViewModel::class.java

    inner class JhAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The getter re-reads jhDatas on each access, so counts and binds match the current value;
         * null reads as an empty list.
         */
        private val list: List<JhResult> get() = mViewModel?.jhDatas?.value.orEmpty()

        /**
         * Uses an anonymous subclass because RecyclerView.ViewHolder is abstract; the row layout
         * is inflated without attaching it to the parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.login_item_jh, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            val v = holder.itemView
            v.findViewById<CheckBox>(R.id.cb_jh).isChecked = item.isChecked == true
            v.findViewById<TextView>(R.id.tv_jh).text = item.jh
            v.findViewById<TextView>(R.id.tv_branch).text = item.branch_no
            // Status 1 shows unbound; any other value shows bound.
            v.findViewById<TextView>(R.id.tv_status).text = if (item.jh_status == 1) "未绑定" else "已绑定"
            // adapterPosition is read at click time, so the ViewModel gets the row's current
            // position rather than the one it was bound at.
            v.setOnClickListener { mViewModel?.setSigleCheckBox(holder.adapterPosition) }
        }

        override fun getItemCount() = list.size
    }
}
