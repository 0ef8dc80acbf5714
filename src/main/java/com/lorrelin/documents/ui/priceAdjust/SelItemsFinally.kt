package com.lorrelin.documents.ui.priceAdjust

//选择明细完成情况
fun selItemsFinally() {
}
