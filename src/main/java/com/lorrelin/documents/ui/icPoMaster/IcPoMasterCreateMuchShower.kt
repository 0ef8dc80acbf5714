/*
 * Each of the four generic helpers returns the given list unchanged and never uses the context, so
 * the caller's list passes straight through.
 */
package com.lorrelin.documents.ui.icPoMaster

import android.content.Context

/*
 * 精确搜索查到多条时的二次筛选：多条都交给选商品页（带着搜索文字打开）去选，这里原样返回
 */
internal fun <T> getListDialogDataByBarcode(context: Context, data: List<T>): List<T> = data

internal fun <T> itemMuchShower(context: Context, data: List<T>): List<T> = data

internal fun <T> muchShower(context: Context, data: List<T>): List<T> = data

internal fun <T> comItemMuchShower(context: Context, data: List<T>): List<T> = data
