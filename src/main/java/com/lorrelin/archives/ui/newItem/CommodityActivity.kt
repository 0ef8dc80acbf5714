/*
 * Product editor with BasicFragment and ExpandFragment in two containers shown one at a time. Save
 * gathers both pages into one AddItem. It adds when details is null and updates otherwise. After
 * any success, load reads the product back into details and refills both pages, so the next save
 * becomes an update. Pictures picked from the gallery wait in pics and are uploaded with the save,
 * while saved pictures come from details.piclist. A barcode lookup runs through Basic2ViewModel,
 * whose observer fills basic fields, and a local search picks an existing product to edit.
 */
package com.lorrelin.archives.ui.newItem

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.data.CloudCommodity
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.DeleteImage
import com.lorrelin.archives.data.GetCommodityDetails
import com.lorrelin.archives.ui.newItem.fragment.Basic2ViewModel
import com.lorrelin.archives.ui.newItem.fragment.BasicFragment
import com.lorrelin.archives.ui.newItem.fragment.ExpandFragment
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.util.ItemSearchUtil
import com.lorrelin.hardware.ui.selOrAddPic.SelOrAddPicActivity
import com.lorrelin.wesley_ui.compose.ComposeLayout
import kotlinx.android.synthetic.main.activity_commodity.*

/**
 * 商品档案：基本信息、扩展信息两页；保存为新增，新增成功后读回商品再保存为修改（路由 /archives/CommodityActivity，带 item_id 时直接修改该商品；查询商品选出已有商品修改）
 */
class CommodityActivity : BaseMvvmActivity<NewItemViewModel>() {
    val basic = BasicFragment()
    val expand = ExpandFragment()
    // Activity-scoped Basic2ViewModel, created on first use by cloud() or startObserve.
    private val basic2 by lazy { ViewModelProvider(this).get(Basic2ViewModel::class.java) }
    // Product last read by load. Null means save adds a new product; non-null means save updates
    // this item_id, sending its update_time.
    private var details: CommodityDetails? = null
    /** 从图库选的图片（保存时上传） */
    private val pics = mutableListOf<PicInfo>()
    // Request code checked in onActivityResult for the picture picker.
    private val requestImage = 1
    // These three callbacks are passed to most view model calls below.
    private val loading = { onShowLoading() }
    private val close = { onHideLoading() }
    private val error = { msg: String -> showError(msg) }

    override fun setLayoutRes(): Int = R.layout.activity_commodity

    override fun init() {
        // commitNow adds both fragments at once rather than queueing the transaction, before the
        // listeners below are set on them.
        supportFragmentManager.beginTransaction().add(R.id.commodity_basic, basic).add(R.id.commodity_expand, expand).commitNow()
        commodity_basic_tab.setOnClickListener { tab(true) }
        commodity_expand_tab.setOnClickListener { tab(false) }
        commodity_save.setOnClickListener { save() }
        commodity_cloud.setOnClickListener { cloud() }
        commodity_search.setOnClickListener { pick() }
        commodity_pic.setOnClickListener { startActivityForResult(Intent(this, SelOrAddPicActivity::class.java), requestImage) }
        commodity_pic_del.setOnClickListener { delPic() }
        basic.setDeleteListener(object : BasicFragment.DeleteListener {
            override fun deleteBarcode(itemId: Int, barcode: String) =
                mViewModel!!.deleteBarcode(isNetWork(), itemId, barcode, { basic.refreshData(1) }, loading, close, error)

            override fun deleteUnit(itemId: Int, unitId: Int) =
                mViewModel!!.deleteUnit(isNetWork(), itemId, unitId, { basic.refreshData(0) }, loading, close, error)
        })
        expand.setAddRemarksListener(object : ExpandFragment.AddRemarksListener {
            override fun addRemarks(type: Int, title: String) {
                // Type 0 adds a text remark and any other type a numeric one; both hand the result
                // to expand.setRemarks.
                if (type == 0) mViewModel?.addTextRemarks(isNetWork(), title, { expand.setRemarks(it) }, loading, close, error)
                else mViewModel?.addNumRemarks(isNetWork(), title, { expand.setRemarks(it) }, loading, close, error)
            }
        })
    }

    /** 两页的视图在 onStart 才建好，读回商品和备注放在其后（回应可能在请求返回前就到） */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A missing extra gives 0, so only a positive item_id opens an existing product.
        val itemId = intent.getIntExtra("item_id", 0)
        // With an item id, the two remark lists are not fetched here.
        if (itemId > 0) return load(itemId)
        // Text remarks fill slot 0 and numeric remarks slot 1, with the other list passed as null.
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
        // Unsaved picks are dropped on every load, including the reload after a save that uploaded
        // them.
        pics.clear()
        showPics()
        // initData empties the basic page before showData fills it.
        basic.initData()
        basic.showData(it)
        expand.showData(it)
    }, loading, close, error)

    private fun save() {
        // A null result from the basic page stops the save.
        val data = basic.getBasicData() ?: return
        expand.getExpandData(data)
        val d = details
        // paths is null when nothing was picked. The update also gets paths != null, so it knows
        // whether to upload.
        val paths = pics.mapNotNull { it.path }.takeIf { it.isNotEmpty() }
        // 已保存的图片随修改带上，不被清掉
        d?.let { data.setPiclist(it.piclist.orEmpty().map { p -> AddItem.ItemPicBean().apply { pic_id = p.pic_id; pic_type = p.pic_type } }) }
        // An add reports through liveData, handled in startObserve, not through a success
        // callback.
        if (d == null) mViewModel?.onUpAddItem(isNetWork(), paths, data, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
        else mViewModel?.updateCommodity(isNetWork(), paths != null, paths, data, d.item_id, d.update_time,
            { MyToast.showSuccess("商品修改成功"); load(d.item_id) }, loading, close, error)
    }

    /** 修改已有商品：按条码/货号/名称在本地商品中找，多个时从列表中选，读回后修改 */
    private fun pick() {
        val key = commodity_search_et.text.toString().trim()
        if (key.isEmpty()) return MyToast.showInfo("请输入条码、货号或名称")
        // Results are collapsed by item_id so each product appears once.
        val items = ItemSearchUtil.onAccurateSearch(key).distinctBy { it.item_id }
        // No match gives a warning, one match loads directly, and several open a chooser showing
        // subno and name.
        when (items.size) {
            0 -> MyToast.showWarning("商品不存在：$key")
            1 -> load(items[0].item_id)
            else -> AlertDialog.Builder(this).setTitle("选择商品")
                .setItems(items.map { "${it.item_subno}  ${it.item_name}" }.toTypedArray()) { _, i -> load(items[i].item_id) }.show()
        }
    }

    /** 删除图片：先删未保存的选图，再删已保存商品的图片 */
    private fun delPic() {
        // Local picks are removed last-first with no request, and only then are saved pictures
        // touched.
        if (pics.isNotEmpty()) { pics.removeAt(pics.size - 1); return showPics() }
        val d = details ?: return MyToast.showInfo("没有图片")
        val pic = d.piclist.orEmpty().lastOrNull() ?: return MyToast.showInfo("没有图片")
        // Deletes the last saved picture on the server, then reloads to refresh piclist.
        mViewModel?.deleteImage(isNetWork(), DeleteImage(d.item_id, pic.pic_id), { MyToast.showSuccess("删除成功"); load(d.item_id) }, loading, close, error)
    }

    private fun showPics() {
        // Saved pictures are listed by pic_id and local picks by filename; the text shows 无 when
        // both are empty.
        val saved = details?.piclist.orEmpty().map { it.pic_id.toString() }
        commodity_pic_tv.text = "商品图片：" + (saved + pics.map { it.filename ?: "" }).joinToString("，").ifEmpty { "无" }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (requestCode != requestImage || resultCode != RESULT_OK) return
        (data?.extras?.getSerializable(Constant.BUNDEL_PIC_INFO) as? PicInfo)?.let { pics.add(it); showPics() }
    }

    // Finds a ComposeLayout inside the basic page's view; requireView throws if that view does not
    // exist yet.
    private fun field(id: Int) = basic.requireView().findViewById<ComposeLayout>(id)

    /** 按条形码到云端商品库查询，查到的填入基本信息 */
    private fun cloud() {
        // The lookup uses the barcode field of the basic page.
        val code = field(R.id.barCode_cl).text
        if (code.isEmpty()) return MyToast.showInfo("请输入条形码")
        basic2.getCloudCommodity(isNetWork(), CloudCommodity(code), loading, close, error)
    }

    override fun startObserve() {
        // Receives the result of an add. On success the new item is loaded, so later saves update
        // it.
        mViewModel?.liveData?.observe(this) {
            if (it != null && it.result == 0) {
                MyToast.showSuccess("商品新增成功")
                load(it.data.item_id)
            } else showError(it?.resultNote)
        }
        basic2.cloudCommodity.observe(this) {
            // The cloud product fills name, size, unit, price, alias and origin; other fields are
            // left unchanged.
            field(R.id.itemName_cl).text = it.item_name
            field(R.id.itemSize_cl).text = it.item_size
            field(R.id.unit_cl).text = it.unit_no
            field(R.id.prc_cl).text = it.item_price
            field(R.id.itemAlias_cl).text = it.item_note
            field(R.id.itemOrigin_cl).text = it.product_area
        }
    }
}
