/*
 * Helper functions for the goods receipt view model. getCommodityDetailsList builds one line per
 * unit of an item, judgeListCheck keeps the filled lines and prices them, changeHistoryAdapterWork
 * merges them into the cart, and calcNumAndPriceWork totals the cart. getIcPoMasterRequest fills
 * the cart from a purchase order instead of from item picks, and searchDetailsList searches items
 * in the local database.
 */
package com.lorrelin.documents.ui.goodsEnter

import com.lorrelin.documents.data.goodsHistory.SaleClsNode
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlin.jvm.internal.Ref

/** 类别节点 */
internal fun changeSaleClsNode(clsId: Int, clsName: String?) =
    SaleClsNode(bi_cls().apply { cls_id = clsId; cls_name = clsName }, null, null)

/** 本地商品搜索：精确（条码、货号）或模糊 */
internal fun searchDetailsList(searchType: Boolean, data: String, isWeight: Boolean?): List<bi_item> =
    DaoUtils.getmBiTItemInfoManger().querySearch(searchType, data, isWeight)

/** 引用采购订单：订单明细转为入库明细放入购物车 */
internal suspend fun GoodsEnterViewModel.getIcPoMasterRequest(reqData: IcPoMasterBean, sheetNo: String) {
    val result = HttpUtil.getIcPoMaster(reqData)
    // If the response is null or its result is not 0, the cart is left unchanged. A null response
    // shows the text "null", and nothing is shown if errToast is null.
    if (result == null || result.result != 0) {
        errToast?.invoke(result?.resultNote.toString())
        return
    }
    setIcPoResult(result.data)
    // sheetdetail is used when present, and detaillist otherwise.
    shopping.value = changeData(result.data.sheetdetail ?: result.data.detaillist, sheetNo)
    calculationNumAndPrice()
}

/** 商品的各单位，各一行，进价为单价，数量待填 */
internal fun getCommodityDetailsList(itemId: Int, dialogList: ArrayList<IcPiDetailsBean>) {
    // An unknown item id adds no lines, and so does an item whose price list is null.
    val item = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId) ?: return
    item.bi_item_prcList?.forEach {
        dialogList.add(IcPiDetailsBean().apply {
            item_id = itemId
            item_name = item.item_name
            item_barcode = item.item_barcode
            item_subno = item.item_subno
            unit_id = it.unit_id
            unit_factor = it.unit_factor
            // The unit name falls back to the local unit table and can still be null.
            unit_name = it.unit_name ?: DaoUtils.getBiUnitManager().queryByUnit(it.unit_id)?.unit_name
            prc = it.in_prc
            pos_prc = it.pos_prc
            oto_prc = it.oto_prc
        })
    }
}

/** 只取填了数量的行，算出金额 */
internal fun judgeListCheck(listener: (dialogList: List<IcPiDetailsBean>) -> Unit, dialogList: List<IcPiDetailsBean>) {
    val util = DanJuUtil()
    // Lines with a quantity of 0 or less are dropped. The kept lines are changed in place, for
    // example qty 2 × prc 3.25 gives amt dealAmtData(6.5).
    listener(dialogList.filter { it.qty > 0 }.onEach { it.amt = util.dealAmtData(it.qty * it.prc) })
}

/** 加入购物车：同一商品同一单位累加数量 */
internal fun changeHistoryAdapterWork(list: List<IcPiDetailsBean>, data: List<IcPiDetailsBean>?) {
    // The cart must be a MutableList. If it is null, nothing is merged.
    val cart = data as MutableList<IcPiDetailsBean>? ?: return
    list.forEach { add ->
        val old = cart.firstOrNull { it.item_id == add.item_id && it.unit_id == add.unit_id }
        if (old == null) cart.add(add) else {
            // A line matching both item_id and unit_id adds to the existing line. For example, qty
            // 2 amt 9 plus qty 3 amt 13.5 gives qty 5 amt 22.5, and amt is summed, not recomputed.
            old.qty += add.qty
            old.amt += add.amt
        }
    }
}

/** 购物车合计数量、金额 */
internal fun calcNumAndPriceWork(list: List<IcPiDetailsBean>?, totalN: Ref.DoubleRef, totalP: Ref.DoubleRef) {
    // The totals are added onto the refs' current values, so the caller must start them at zero. A
    // null list leaves them unchanged.
    list?.forEach {
        totalN.element += it.qty
        totalP.element += it.amt
    }
}
