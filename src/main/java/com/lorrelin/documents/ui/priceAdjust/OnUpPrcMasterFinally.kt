/*
 * Runs the caller's completion callback once a price-adjustment update finishes.
 */
package com.lorrelin.documents.ui.priceAdjust

//价格调整更新完成情况
fun onUpPrcMasterFinally(onFinally: () -> Unit) {
    onFinally.invoke()
}
