/*
 * Builds the coroutine pieces for uploading pictures: the body shows progress, waits for
 * onImageUpLoad to finish, then calls success; the error piece prints the exception and forwards
 * its message; the finally piece only forwards.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/** 上传图片：逐个上传后回调 success */
fun upPicBody(
    show: (msg: String) -> Unit,
    model: SelOrAddPicViewModel,
    mSelPid: String,
    pics: MutableList<String>,
    fileType: String,
    success: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    show("上传中")
    model.onImageUpLoad(mSelPid, pics, fileType)
    success()
}

/**
 * An exception with no message reaches error as the text "null".
 */
fun onUpPicError(error: (ex: String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    error(e.message.toString())
}

fun onUpPicFinally(final: () -> Unit): suspend CoroutineScope.() -> Unit = { final() }
