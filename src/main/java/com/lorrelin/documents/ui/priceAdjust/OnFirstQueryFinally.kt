/*
 * Runs the caller's completion callback after the first price-adjustment query ends.
 */
package com.lorrelin.documents.ui.priceAdjust

//价格调整首次查询完成情况
fun onFirstQueryFinally(onFinally: () -> Unit) {
    onFinally.invoke()
}
