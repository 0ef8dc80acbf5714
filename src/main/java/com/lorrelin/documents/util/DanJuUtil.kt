/*
 * Applies the document detail rules: rounds quantity, price and amount to 3, 4 and 2 decimals,
 * reads whether documents may be copied, copies a referenced order's lines into the current
 * document, and merges picked items into existing lines. The two filter methods share the same
 * merge steps and differ only in detail type. Both change matching detail rows in place and return
 * only the items that still need new rows.
 */
package com.lorrelin.documents.util

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils
import java.math.BigDecimal
import java.math.RoundingMode

/** 单据明细的规则：数量、单价、金额的小数位，能否复制，选中商品与已有明细合并 */
class DanJuUtil {
    companion object {
        @JvmStatic
        fun getInstance() = DanJuUtil()
    }

    /**
     * BigDecimal is built from the Double's string form, so it holds the printed value rather than
     * the binary expansion, and HALF_UP then rounds it; for example 2.675 at scale 2 gives 2.68.
     */
    private fun round(v: Double, scale: Int) = BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()

    fun dealQtyData(qty: Double): Double = round(qty, 3)

    fun dealPrcData(prc: Double): Double = round(prc, 4)

    fun dealAmtData(amt: Double): Double = round(amt, 2)

    /** 业务参数 50001 是否可以复制业务单据：设为 0 时不可复制 */
    fun whetherCopy(): Boolean =
        DaoUtils.getSystemBranchManager().loadById(50001)?.var_value?.trim() != "0"

    /** 引用原单：原单明细作为本单明细，记下原单号 */
    fun getAddPoData(orderNo: String?, data: GetIcPiMasterResult): MutableList<IcPiDetailsBean> {
        // A null detail list yields an empty list; the returned list holds the same detail
        // objects, so setting quoteMasterNo also changes them inside data.
        val list = data.detaillist?.toMutableList() ?: mutableListOf()
        list.forEach { it.quoteMasterNo = orderNo }
        return list
    }

    /** 选中的商品里已在明细中的（同商品同单位）把数量加到那一行，onRepeat；返回其余要新增的，最后 onDone */
    fun filterItem(details: List<IcPiDetailsBean>?, items: MutableList<bi_item>, onRepeat: () -> Unit, onDone: () -> Unit): List<bi_item> {
        // Items with no detail of the same item_id and unit are kept and returned, while a null
        // details list keeps every item. Only the first matching line grows, and onRepeat fires
        // once per merged item. Example: a line with qty 2 and prc 3.5, picked with docAmount 1,
        // becomes qty 3 and amt 10.5.
        val out = items.filter { item ->
            val old = details?.firstOrNull { it.item_id == item.item_id && it.unit_id == item.unit?.unit_id }
            old?.apply {
                qty = dealQtyData(qty + item.docAmount)
                // amt is recomputed from the qty that was just reassigned on the line above.
                amt = dealAmtData(qty * prc)
                onRepeat()
            }
            old == null
        }
        // onDone runs once after every item has been checked, even when nothing matched or items
        // is empty.
        onDone()
        return out
    }

    /** 同 filterItem，用于采购订货单明细 */
    fun filterIcPoMasterItem(details: List<IcPoCreDetailBean>?, items: MutableList<bi_item>, onRepeat: () -> Unit, onDone: () -> Unit): List<bi_item> {
        // Same merge as filterItem, applied to purchase order detail lines.
        val out = items.filter { item ->
            val old = details?.firstOrNull { it.item_id == item.item_id && it.unit_id == item.unit?.unit_id }
            old?.apply {
                qty = dealQtyData(qty + item.docAmount)
                amt = dealAmtData(qty * prc)
                onRepeat()
            }
            old == null
        }
        onDone()
        return out
    }
}
