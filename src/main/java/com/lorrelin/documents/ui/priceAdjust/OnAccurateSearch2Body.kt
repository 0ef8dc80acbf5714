/*
 * Runs an exact item search through ItemSearchUtil and gives the hits, with the checking flags, to
 * selItems.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.util.ItemSearchUtil

suspend fun onAccurateSearch2Body(
    str: String,
    model: PriceAdjustCreateViewModel,
    checkingStatus: List<Boolean>
) {
    // Empty input shows a prompt toast and skips the search.
    if (str.isEmpty()) {
        MyToast.showInfo("请输入搜索条件")
        return
    }
    val list = ItemSearchUtil.onAccurateSearch(str)
    // With no match, a warning toast is shown and selItems is not called.
    if (CheckUtil.isEmpty(list)) {
        MyToast.showWarning("搜索无此商品")
        return
    }
    model.selItems(list, checkingStatus)
}
