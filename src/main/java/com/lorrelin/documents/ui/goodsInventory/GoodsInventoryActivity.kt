/*
 * Records stock counts. The user browses categories or searches, enters a count and taps an item
 * to put a count line into the view model's shopping list. Long-pressing a line deletes it, and
 * save passes the list to onSave. getItemDetail supplies the name, barcode and unit of the counted
 * item before the line is added or replaced.
 */
package com.lorrelin.documents.ui.goodsInventory

import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.data.goodsInventory.GoodsPdDialogBean
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 商品盘点：按类别或搜索浏览商品，填盘点数后点商品记入盘点清单（已有的改数），长按清单行删除；保存记入盘点批次
 */
class GoodsInventoryActivity : BaseMvvmActivity<GoodsInventoryViewModel>() {
    override fun setLayoutRes() = R.layout.documents_activity_goods_inventory

    override fun providerVMClass() = GoodsInventoryViewModel::class.java

    private fun list(id: Int) = findViewById<ListView>(id)

    private fun show(id: Int, names: List<String>) {
        list(id).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
    }

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "商品盘点"
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        list(R.id.lv_cls).setOnItemClickListener { _, _, i, _ -> mViewModel?.onClsClick(i) }
        list(R.id.lv_child_cls).setOnItemClickListener { _, _, i, _ -> mViewModel?.onChildClick(i) {} }
        // Items are looked up by position in the current items value, and stale positions are
        // ignored.
        list(R.id.lv_items).setOnItemClickListener { _, _, i, _ -> mViewModel?.getItems()?.value?.getOrNull(i)?.let { count(it) } }
        list(R.id.lv_shopping).setOnItemLongClickListener { _, _, i, _ ->
            mViewModel?.getShopping()?.value?.getOrNull(i)?.let { mViewModel?.deleteShopItem(it) }
            // Returning true consumes the long press, so no click is fired after it.
            true
        }
        findViewById<TextView>(R.id.btn_search).setOnClickListener {
            mViewModel?.onAccurateSearchDetails(false, findViewById<EditText>(R.id.et_search).text.toString().trim()) {}
        }
        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            mViewModel?.onSave({ MyToast.showInfo("保存成功") }) { showError(it) }
        }
        mViewModel?.initCls()
    }

    override fun startObserve() {
        mViewModel?.getCls()?.observe(this) { show(R.id.lv_cls, it.map { n -> n.cls.cls_name ?: "" }) }
        mViewModel?.getChildCls()?.observe(this) { show(R.id.lv_child_cls, it?.map { n -> n.cls.cls_name ?: "" } ?: listOf()) }
        mViewModel?.getItems()?.observe(this) { show(R.id.lv_items, it.map { i -> "${i.item_name}  ${i.item_barcode ?: ""}" }) }
        // Each line is shown as its name, barcode, counted quantity and unit name.
        mViewModel?.getShopping()?.observe(this) { show(R.id.lv_shopping, it.map { l -> "${l.item_name}  ${l.item_barcode}  盘点数 ${l.qty}${l.unit_name}" }) }
    }

    private fun count(item: bi_item) {
        // Empty or non-numeric input shows a warning and counts nothing.
        val qty = findViewById<EditText>(R.id.et_qty).text.toString().trim().toDoubleOrNull()
            ?: return MyToast.showWarning("请输入盘点数")
        mViewModel?.getItemDetail(item.item_id, { showError(it) }) {
            // The unit id comes from the tapped bi_item, while the name, barcode and unit name
            // come from the loaded detail.
            val line = GoodsPdDialogBean(item.item_id, it.item_name, it.item_barcode, it.unit_name, qty, item.unit_id)
            // Lines are matched by item_id only. Counting an item again replaces its line, for
            // example item 5 counted 10 and then 12 leaves one line with 12.
            val index = mViewModel?.getShopping()?.value?.indexOfFirst { l -> l.item_id == item.item_id } ?: -1
            if (index >= 0) mViewModel?.updateShopItem(line, index) else mViewModel?.addShopItem(line)
        }
    }
}
