/*
 * Queues retail price changes. The user picks a category, then a child category, then an item, and
 * the new retail price is applied to every unit of that item. Queued lines are held in the view
 * model's shopping LiveData and shown as text. The change button sends them through addPmPrcMaster
 * and empties the list on success.
 */
package com.lorrelin.documents.ui.goodsChangePrice

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 商品改价：按类别浏览商品，输入新零售价后点商品加入改价清单，改价即生成调价单并审核，再下载价格
 */
class GoodsChangePriceActivity : BaseMvvmActivity<GoodsChangePriceViewModel>() {
    override fun setLayoutRes() = R.layout.documents_activity_goods_change_price

    override fun providerVMClass() = GoodsChangePriceViewModel::class.java

    private fun list(id: Int) = findViewById<ListView>(id)

    private fun show(id: Int, names: List<String>) {
        // A new ArrayAdapter is set on every update, so each list shows exactly the latest names.
        list(id).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
    }

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "商品改价"
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        list(R.id.lv_cls).setOnItemClickListener { _, _, i, _ -> mViewModel?.onClsClick(i) }
        list(R.id.lv_child_cls).setOnItemClickListener { _, _, i, _ -> mViewModel?.onChildClick(i) {} }
        list(R.id.lv_items).setOnItemClickListener { _, _, i, _ -> addItem(i) }
        findViewById<Button>(R.id.btn_change_price).setOnClickListener {
            // A null or empty list only shows a warning. The return value is the Unit returned by
            // showWarning.
            if (mViewModel?.shopping?.value.isNullOrEmpty()) return@setOnClickListener MyToast.showWarning("请先选择商品")
            mViewModel?.addPmPrcMaster(isNetWork(), false, {
                MyToast.showInfo("改价成功")
                // Assigning an empty list makes the shopping observer clear the text.
                mViewModel?.shopping?.value = mutableListOf()
            }, { showError(it) })
        }
        mViewModel?.initCls()
    }

    override fun startObserve() {
        mViewModel?.cls?.observe(this) { show(R.id.lv_cls, it.map { n -> n.cls.cls_name ?: "" }) }
        mViewModel?.childCls?.observe(this) { show(R.id.lv_child_cls, it?.map { n -> n.cls.cls_name ?: "" } ?: listOf()) }
        mViewModel?.items?.observe(this) { show(R.id.lv_items, it.map { i -> "${i.item_name}  ${i.item_barcode ?: ""}" }) }
        mViewModel?.shopping?.observe(this) { lines ->
            findViewById<TextView>(R.id.tv_shopping).text = lines.joinToString("\n") { "${it.prclist_item_name}  ${it.old_pos_prc} → ${it.new_pos_prc}" }
        }
    }

    /** 商品的各单位按输入的新零售价加入改价清单；进价、会员价不变 */
    private fun addItem(position: Int) {
        // The price is read when the item is tapped, so one value applies to all units of that
        // item. Empty or non-numeric input shows a warning and adds nothing.
        val price = findViewById<EditText>(R.id.et_new_pos_prc).text.toString().trim().toDoubleOrNull()
            ?: return MyToast.showWarning("请输入新零售价")
        // getOrNull ignores a position that is no longer in the current item list.
        val item = mViewModel?.items?.value?.getOrNull(position) ?: return
        mViewModel?.getCommodityDetails(isNetWork(), item.item_id) { lines ->
            lines.forEach {
                // Old prices come from the local price record for that item and unit. Without a
                // record, all old prices are 0.0.
                val old = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(it.item_id, it.unit_id)
                // The purchase price and member price are copied to the new fields unchanged. For
                // example, old in_prc 8.0 gives new in_prc 8.0, while pos_prc 12.5 with input 10
                // gives 12.5 → 10.0.
                it.old_in_prc = old?.in_prc ?: 0.0; it.new_in_prc = it.old_in_prc
                it.old_vip_prc = old?.vip_prc ?: 0.0; it.new_vip_prc = it.old_vip_prc
                it.old_pos_prc = old?.pos_prc ?: 0.0; it.new_pos_prc = price
                it.prclist_item_id = it.item_id
                it.prclist_unit_id = it.unit_id
                it.prclist_item_name = it.item_name
                it.prclist_item_code = it.item_code
                // Each price line has a count of 1.0.
                it.prclist_num = 1.0
            }
            mViewModel?.addGoods(lines)
        }
    }
}
