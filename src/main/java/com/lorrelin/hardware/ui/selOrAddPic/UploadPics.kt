/*
 * Uploads each picture path in list order, building the form map and file body from the view model
 * for every file. Any exception thrown ends the loop and leaves the later paths unsent.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.http.HttpUtil

suspend fun SelOrAddPicViewModel.onImageUpLoadInBackground(
    pics: List<String>,
    mSelPid: String, fileType: String
) {
    val viewModel = this
    pics.forEach {
        MyLog.i("打印上传filePath：$it")
        val map = viewModel.getUpData(mSelPid, it, fileType)
        val body = viewModel.getFileBody(it, fileType)
        HttpUtil.onFileUpLoadAsync(map, body)
    }
}
