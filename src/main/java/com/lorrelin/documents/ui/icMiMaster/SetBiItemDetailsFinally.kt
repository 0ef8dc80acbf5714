package com.lorrelin.documents.ui.icMiMaster

/**
 * 结束时无需处理
 */
fun setBiItemDetailsFinally() {
}
