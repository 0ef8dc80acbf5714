/*
 * Runs the caller's completion callback once a price-adjustment master deletion finishes.
 */
package com.lorrelin.documents.ui.priceAdjust

//价格调整主单删除完成情况
fun onDelPrcMasterFinally(onFinally: () -> Unit) {
    onFinally.invoke()
}
