/*
 * Exact item lookup through DaoUtils; the result goes to selItems even when empty, with no input
 * check.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun onAccurateSearchBody(
    str: String,
    model: PriceAdjustCreateViewModel,
    checkingStatus: List<Boolean>
) {
    val list: List<bi_item> = DaoUtils.getmBiTItemInfoManger().ItemAccurateSearch(str)
    model.selItems(list, checkingStatus)
}
