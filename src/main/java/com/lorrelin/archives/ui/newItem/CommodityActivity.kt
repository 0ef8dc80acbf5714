package com.lorrelin.archives.ui.newItem

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.archives.R
import com.lorrelin.archives.data.CloudCommodity
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.GetCommodityDetails
import com.lorrelin.archives.ui.newItem.fragment.Basic2ViewModel
import com.lorrelin.archives.ui.newItem.fragment.BasicFragment
import com.lorrelin.archives.ui.newItem.fragment.ExpandFragment
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.wesley_ui.compose.ComposeLayout
import kotlinx.android.synthetic.main.activity_commodity.*

/**
 * 商品档案：基本信息、扩展信息两页；保存为新增，新增成功后读回商品再保存为修改（路由 /archives/CommodityActivity，带 item_id 时直接修改该商品）
 */
class CommodityActivity : BaseMvvmActivity<NewItemViewModel>() {
    val basic = BasicFragment()
    val expand = ExpandFragment()
    private val basic2 by lazy { ViewModelProvider(this).get(Basic2ViewModel::class.java) }
    private var details: CommodityDetails? = null
    private val loading = { onShowLoading() }
    private val close = { onHideLoading() }
    private val error = { msg: String -> showError(msg) }

    override fun setLayoutRes(): Int = R.layout.activity_commodity

    override fun init() {
        supportFragmentManager.beginTransaction().add(R.id.commodity_basic, basic).add(R.id.commodity_expand, expand).commitNow()
        commodity_basic_tab.setOnClickListener { tab(true) }
        commodity_expand_tab.setOnClickListener { tab(false) }
        commodity_save.setOnClickListener { save() }
        commodity_cloud.setOnClickListener { cloud() }
        basic.setDeleteListener(object : BasicFragment.DeleteListener {
            override fun deleteBarcode(itemId: Int, barcode: String) =
                mViewModel!!.deleteBarcode(isNetWork(), itemId, barcode, { basic.refreshData(1) }, loading, close, error)

            override fun deleteUnit(itemId: Int, unitId: Int) =
                mViewModel!!.deleteUnit(isNetWork(), itemId, unitId, { basic.refreshData(0) }, loading, close, error)
        })
        expand.setAddRemarksListener(object : ExpandFragment.AddRemarksListener {
            override fun addRemarks(type: Int, title: String) {
                if (type == 0) mViewModel?.addTextRemarks(isNetWork(), title, { expand.setRemarks(it) }, loading, close, error)
                else mViewModel?.addNumRemarks(isNetWork(), title, { expand.setRemarks(it) }, loading, close, error)
            }
        })
        val itemId = intent.getIntExtra("item_id", 0)
        if (itemId > 0) return load(itemId)
        mViewModel?.getTextRemarks(isNetWork(), { expand.showRemarksData(0, it.toMutableList(), null) }, loading, close, error)
        mViewModel?.getNumRemarks(isNetWork(), { expand.showRemarksData(1, null, it.toMutableList()) }, loading, close, error)
    }

    private fun tab(isBasic: Boolean) {
        commodity_basic.visibility = if (isBasic) View.VISIBLE else View.GONE
        commodity_expand.visibility = if (isBasic) View.GONE else View.VISIBLE
    }

    /** 读回商品，清空表单后填入两页 */
    private fun load(itemId: Int) = mViewModel!!.getCommodityDetails(isNetWork(), GetCommodityDetails(itemId), {
        details = it
        basic.initData()
        basic.showData(it)
        expand.showData(it)
    }, loading, close, error)

    private fun save() {
        val data = basic.getBasicData() ?: return
        expand.getExpandData(data)
        val d = details
        if (d == null) mViewModel?.onUpAddItem(isNetWork(), null, data, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
        else mViewModel?.updateCommodity(isNetWork(), false, null, data, d.item_id, d.update_time,
            { MyToast.showSuccess("商品修改成功"); load(d.item_id) }, loading, close, error)
    }

    private fun field(id: Int) = basic.requireView().findViewById<ComposeLayout>(id)

    /** 按条形码到云端商品库查询，查到的填入基本信息 */
    private fun cloud() {
        val code = field(R.id.barCode_cl).text
        if (code.isEmpty()) return MyToast.showInfo("请输入条形码")
        basic2.getCloudCommodity(isNetWork(), CloudCommodity(code), loading, close, error)
    }

    override fun startObserve() {
        mViewModel?.liveData?.observe(this) {
            if (it != null && it.result == 0) {
                MyToast.showSuccess("商品新增成功")
                load(it.data.item_id)
            } else showError(it?.resultNote)
        }
        basic2.cloudCommodity.observe(this) {
            field(R.id.itemName_cl).text = it.item_name
            field(R.id.itemSize_cl).text = it.item_size
            field(R.id.unit_cl).text = it.unit_no
            field(R.id.prc_cl).text = it.item_price
            field(R.id.itemAlias_cl).text = it.item_note
            field(R.id.itemOrigin_cl).text = it.product_area
        }
    }
}
