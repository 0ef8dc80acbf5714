/*
 * Shows a searchable list of flavor records held by CyFlavorArchivesViewModel and lets the user
 * add, edit or delete them through dialogs. startObserve runs the first full query and observes
 * detailFlavor, and each emission replaces the adapter data. Every button goes through onClick to
 * a view model call that also receives isNetWork(). Edit and delete look up the record by adapter
 * position in detailFlavor's current value, so that list and the adapter must stay in the same
 * order.
 */
package com.lorrelin.archives.ui.cyFlavorArchives

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.archives.R
import com.lorrelin.archives.adapter.FlavorArchivesAdapter
import com.lorrelin.archives.data.AddFlavor
import com.lorrelin.archives.data.QuaryFlavorListResult
import com.lorrelin.archives.data.UpFlavor
import com.lorrelin.archives.dialog.NewFlavorDialog
import com.lorrelin.archives.dialog.UpFlavorDialog
import com.lorrelin.archives.util.AccessControl
import com.lorrelin.archives.util.MyItemDecoration
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import kotlinx.android.synthetic.main.archives_activity_new_flavor.*

class CyFlavorArchivesActivity : BaseMvvmActivity<CyFlavorArchivesViewModel>(), View.OnClickListener {
    // Copied from the row being edited just before the update dialog opens, together with upTime.
    private var flavorId = 0
    private var upTime = 0L
    private val title:String = "品项口味"
    private val adapterDetail: FlavorArchivesAdapter by lazy {
        FlavorArchivesAdapter()
    }

    private var type : Boolean = true
    private val accessControl: AccessControl by lazy {
        AccessControl()
    }

    override fun setLayoutRes(): Int = R.layout.archives_activity_new_flavor
    override fun init() {
        title_tv.text = title
        title_tv.setOnClickListener {
            finish()
        }

        flavor_search_et.hint = "请输入口味名称/拼音码"
        flavor_search_bt.setOnClickListener(this)

        newFlavor_bt.setOnClickListener(this)
        operatingFlavor_tv.setOnClickListener(this)
        break_rl.setOnClickListener(this)

        flavor_detail_rl.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        flavor_detail_rl.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.archives_recyclerview_divider))
        //修改 删除
        adapterDetail.setOnItemChildClickListener { _, view, position ->
            //判断权限
            if (accessControl.isNoAccess()) {
                // Row buttons do nothing while accessControl reports no access, so neither edit
                // nor delete can start.
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.modify_bt -> { type = false
                    upFlavor(position) }
                R.id.del_bt -> {delMakeDialog(position) }
            }
        }
        // The "no data" layout is handed to the adapter as its empty view, for when the list has
        // no rows.
        adapterDetail.setEmptyView(footerView())

        flavor_detail_rl.adapter = adapterDetail
    }


    override fun onClick(v: View) {
        when(v) {
            // The emptiness check is untrimmed, so a box holding only spaces still calls search(),
            // which then sends "" after trimming.
            flavor_search_bt -> {if (flavor_search_et.text.toString().equals("")) {
                mViewModel?.queryAllFlavor(isNetWork()) } else {
                search()}
            }

            newFlavor_bt -> {newFlavor()}

            break_rl -> {finish()}

            // Reloads the full list, dropping any earlier search filter.
            operatingFlavor_tv -> {mViewModel?.queryAllFlavor(isNetWork())}
        }
    }

    /*
     *新增口味
     */
    private fun newFlavor() {
        NewFlavorDialog(this)
            .setDetermineListener(onDetermineListener = { onAddFlavor(it) })
            .show()
    }
    private fun onAddFlavor(flavor : AddFlavor?) {
        // Nothing is sent when the dialog hands back null.
        if (flavor != null) mViewModel?.addCyflavor(isNetWork(), flavor)
    }

    /**
     * 修改口味
     */
    private fun upFlavor(position: Int) {
        // The position indexes the view model's live list; result!! throws if the view model or
        // its value is null.
        val result = mViewModel?.detailFlavor?.value?.get(position)
        upTime = result!!.update_time
        flavorId = result.flavor_id
        UpFlavorDialog(this)
            .setData(
                upData = result,
                position = position,
                upTime = upTime,
                flavorId = flavorId
            )
            .setDetermineListener{ onUpFlavor(it) }
            .show()
    }
    private fun onUpFlavor(flavor :UpFlavor?) {
        if (flavor != null) mViewModel?.upCyflavor(isNetWork(), flavor)
    }

    /**
     * 查询口味
     */
    private fun search() {
        val str =flavor_search_et.text.toString().trim()
        mViewModel?.onSearchFlavor(isNetWork(), str)
    }

    override fun startObserve() {
        mViewModel?.apply {
            queryAllFlavor(isNetWork())

            detailFlavor.observe(this@CyFlavorArchivesActivity) {
                showDetailFlavor(it)
            }
        }
    }

    /**
     * 删除口味
     */
    private fun delMakeDialog(position: Int) {
        // data is read once when the dialog opens; the confirm handler's data!! throws if it was
        // null then.
        val data = mViewModel?.detailFlavor?.value?.get(position)
        SweetAlertDialog(
            this,
            SweetAlertDialog.WARNING_TYPE
        ).setTitleText("提示")
            .setContentText("确定删除 ${data?.flavor_name} 吗？")
            .setCancelText("取消")
            .setConfirmButton("确定") {
                onDelFlavor(data!!)
                it.dismissWithAnimation()
            }
            .show()
    }
    private fun onDelFlavor(data : QuaryFlavorListResult) {
        mViewModel?.onDelFlavor(isNetWork(), data)
    }
    /**
     * 显示数据
     */
    private fun showDetailFlavor(data : List<QuaryFlavorListResult>) {
        // Each emission of detailFlavor replaces the whole adapter list rather than merging into
        // it.
        adapterDetail.setNewData(data)
        // Footer views are cleared after every refresh.
        adapterDetail.removeAllFooterView()
    }

    private fun footerView(): View {
        // Inflated with attachToRoot false, so it takes the RecyclerView's layout params while the
        // adapter decides where it is attached.
        val view =
            layoutInflater.inflate(R.layout.archives_not_data_footer, flavor_detail_rl, false)
        return view
    }

    override fun providerVMClass(): Class<CyFlavorArchivesViewModel>? = CyFlavorArchivesViewModel::class.java

}
