/*
 * Lets staff choose which item is the self-checkout shopping bag. The list comes from the local
 * item table, filtered by the search text. Tapping a row saves its item_id under BAG_ITEM_KEY and
 * refreshes the header. showBag reads the saved id back and shows that item's name and price, or a
 * not-set notice when no item matches.
 */
package com.lorrelin.setting.ui.selfShopping

import android.widget.LinearLayout
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.setting.R
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.android.synthetic.main.setting_activity_self_shopping_bag.*

/**
 * 自助购物设置（路由 /setting/SelfShoppingBagSettingActivity）：从商品档案里选自助收银的购物袋商品，存本机
 */
class SelfShoppingBagSettingActivity : BaseActivity() {
    companion object {
        /** 购物袋商品的 item_id，自助收银页读取 */
        const val BAG_ITEM_KEY = "self_shopping_bag_item_id"
    }

    override fun setLayoutRes() = R.layout.setting_activity_self_shopping_bag

    override fun init() {
        back_rl.setOnClickListener { finish() }
        bt_search.setOnClickListener { showItems(et_search.text.toString().trim()) }
        showBag()
        showItems("")
    }

    // The price is the sale_prc of a bi_item_unit built for the item's own unit_id, prefixed with
    // ¥.
    private fun price(item: bi_item) = "¥" + MyDataConvert.doubleToString2(bi_item_unit(item, item.unit_id).sale_prc)

    private fun showBag() {
        // When no item has the stored id, queryByItemId gives null and the header shows the
        // not-set text.
        val item = DaoUtils.getmBiTItemInfoManger().queryByItemId(SPUtil.getInstance().getInt(BAG_ITEM_KEY))
        tv_bag.text = if (item == null) "未设置购物袋" else "当前购物袋：${item.item_name}  ${price(item)}"
    }

    /** 商品列表（名称、货号或条码含 key），点一行设为购物袋 */
    private fun showItems(key: String) {
        // Cleared first so each search replaces the list rather than appending to it.
        ll_items.removeAllViews()
        // An empty key keeps every item; otherwise a case-sensitive substring match on name,
        // item_no or barcode keeps it, and null fields never match.
        DaoUtils.getmBiTItemInfoManger().getAllItem().list()
            .filter { key.isEmpty() || listOf(it.item_name, it.item_no, it.item_barcode).any { s -> s?.contains(key) == true } }
            .forEach { item ->
                ll_items.addView(LinearLayout(this).apply {
                    addView(TextView(context).apply { text = item.item_name; setPadding(16, 16, 32, 16) })
                    addView(TextView(context).apply { text = price(item); setPadding(16, 16, 16, 16) })
                    setOnClickListener {
                        // Saved immediately, with no confirmation step.
                        SPUtil.getInstance().put(BAG_ITEM_KEY, item.item_id)
                        showBag()
                        MyToast.showSuccess("已设为购物袋")
                    }
                })
            }
    }
}
