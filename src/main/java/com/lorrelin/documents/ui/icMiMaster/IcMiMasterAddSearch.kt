/*
 * Builds the coroutine blocks that the 配送入库单 add screen runs for exact item lookup. Each search
 * queries the local item table; when it finds something, it asks the view model for distribution
 * prices with no-op callbacks. The error and finally blocks only forward to the handlers they are
 * given.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.CoroutineScope

/** 精准查询：按条码找本地商品，取配送价后加入明细 */
fun onAccurateSearchBlock(str: String, model: IcMiMasterAddViewModel, checkNet: Boolean): suspend CoroutineScope.() -> Unit = {
    val items = DaoUtils.getmBiTItemInfoManger().queryByBarcode(str)
    if (!items.isNullOrEmpty()) model.onGetPsPrc(checkNet, items, {}, {}, {}, {})
}

/** 精准查询2：按货号找本地商品 */
fun onAccurateSearch2Block(str: String, model: IcMiMasterAddViewModel, checkNet: Boolean): suspend CoroutineScope.() -> Unit = {
    val items = listOfNotNull(DaoUtils.getmBiTItemInfoManger().queryByItemSubno(str))
    if (items.isNotEmpty()) model.onGetPsPrc(checkNet, items, {}, {}, {}, {})
}

/**
 * it.message.toString() gives the text "null" when the throwable has no message.
 */
fun onAccurateSearchError(error: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit = { error(it.message.toString()) }

fun onAccurate2SearchError(error: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit = { error(it.message.toString()) }

fun onAccurateSearchFinally(finally: () -> Unit): suspend CoroutineScope.() -> Unit = { finally() }

fun onAccurateSearch2Finally(finally: () -> Unit): suspend CoroutineScope.() -> Unit = { finally() }
