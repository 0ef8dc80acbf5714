/*
 * Builds a goods receipt. The user picks a supplier, browses categories or searches, enters a
 * quantity and taps an item to add it to the cart held in shopping. Each cart change calls
 * calculationNumAndPrice, and its price LiveData drives the total text. Save passes isOnly to
 * addIcPiMaster: true only saves, false saves and audits, as the success toast shows.
 */
package com.lorrelin.documents.ui.goodsEnter

import android.app.AlertDialog
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 商品入库：选供应商，按类别或搜索浏览商品，填数量后点商品加入购物车，保存（或保存并审核）为入库单
 */
class GoodsEnterActivity : BaseMvvmActivity<GoodsEnterViewModel>() {
    override fun setLayoutRes() = R.layout.documents_activity_goods_enter

    override fun providerVMClass() = GoodsEnterViewModel::class.java

    private fun list(id: Int) = findViewById<ListView>(id)

    private fun show(id: Int, names: List<String>) {
        list(id).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
    }

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "商品入库"
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_sup).setOnClickListener {
            // Suppliers are queried from the local database on every tap, and the chosen index i
            // maps back into the same sups list.
            val sups = DaoUtils.getmBiSupManager().queryNormalBiSup()
            AlertDialog.Builder(this).setTitle("选择供应商")
                .setItems(sups.map { it.sup_name }.toTypedArray()) { _, i -> mViewModel?.changeSelSup(sups[i]) }.show()
        }
        list(R.id.lv_cls).setOnItemClickListener { _, _, i, _ -> mViewModel?.onClsClick(i) }
        list(R.id.lv_child_cls).setOnItemClickListener { _, _, i, _ -> mViewModel?.onChildClick(i) {} }
        // Items are looked up by position in the current items value, and stale positions are
        // ignored.
        list(R.id.lv_items).setOnItemClickListener { _, _, i, _ -> mViewModel?.items?.value?.getOrNull(i)?.let { addItem(it) } }
        findViewById<TextView>(R.id.btn_search).setOnClickListener {
            mViewModel?.onAccurateSearchDetails(false, findViewById<EditText>(R.id.et_search).text.toString().trim()) {}
        }
        findViewById<TextView>(R.id.btn_save).setOnClickListener { save(true) }
        findViewById<TextView>(R.id.btn_save_audit).setOnClickListener { save(false) }
        mViewModel?.initCls()
    }

    override fun startObserve() {
        mViewModel?.cls?.observe(this) { show(R.id.lv_cls, it.map { n -> n.cls.cls_name ?: "" }) }
        mViewModel?.childCls?.observe(this) { show(R.id.lv_child_cls, it?.map { n -> n.cls.cls_name ?: "" } ?: listOf()) }
        mViewModel?.items?.observe(this) { show(R.id.lv_items, it.map { i -> "${i.item_name}  ${i.item_barcode ?: ""}" }) }
        mViewModel?.selSup?.observe(this) { findViewById<TextView>(R.id.tv_sup).text = it.sup_name }
        mViewModel?.shopping?.observe(this) { lines ->
            findViewById<TextView>(R.id.tv_shopping).text = lines.joinToString("\n") { "${it.item_name}  ${it.qty}${it.unit_name ?: ""} × ${it.prc} = ${it.amt}" }
            // The totals are recomputed on every cart change, including the reset after saving.
            mViewModel?.calculationNumAndPrice()
        }
        // The quantity shown is whatever number holds when price changes.
        mViewModel?.price?.observe(this) { findViewById<TextView>(R.id.tv_total).text = "合计数量 ${mViewModel?.number?.value}  金额 $it" }
    }

    /** 商品的基本单位按输入的数量、进价加入购物车 */
    private fun addItem(item: bi_item) {
        val qty = findViewById<EditText>(R.id.et_qty).text.toString().trim().toDoubleOrNull()
            ?: return MyToast.showWarning("请输入数量")
        // Only the first line, which comes from the first entry of the item's price list, gets the
        // quantity. judgeListCheck then drops the other lines because their qty is not above 0.
        // For example, qty 3 at prc 4.5 gives amt dealAmtData(13.5).
        mViewModel?.getCommodityDetails(isNetWork(), item.item_id) { _, lines ->
            lines.firstOrNull()?.qty = qty
            mViewModel?.judgeList(lines) { mViewModel?.changeHistoryAdapter(it) }
        }
    }

    private fun save(isOnly: Boolean) {
        // A supplier and a non-empty cart are both required before saving.
        if (mViewModel?.selSup?.value == null) return MyToast.showWarning("请选择供应商")
        if (mViewModel?.shopping?.value.isNullOrEmpty()) return MyToast.showWarning("请先选择商品")
        mViewModel?.addIcPiMaster(isNetWork(), isOnly, {
            MyToast.showInfo(if (isOnly) "保存成功" else "审核成功")
            // The cart is reset to an ArrayList, which changeHistoryAdapterWork needs because it
            // casts the cart to MutableList.
            mViewModel?.shopping?.value = ArrayList()
        }, { showError(it) })
    }
}
