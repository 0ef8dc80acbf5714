/*
 * Runs the supplied onFinally callback and nothing else.
 */
package com.lorrelin.documents.ui.icPoMaster

/**
 * @describe: 最终回调
 * */
fun accurateSearch2Finally(onFinally: () -> Unit) {
    onFinally()
}
