/*
 * Copies each old path through UpLoadImageUtil and returns the new paths in input order, one entry
 * per input.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import android.content.Context

import com.lorrelin.hardware.util.UpLoadImageUtil

/**复制图片，返回新路径列表*/
suspend fun getNewPathInBackground(
    oldPathList: MutableList<String>,
    context: Context
): ArrayList<String> {
    val arrayList = arrayListOf<String>()
    for (i in oldPathList) {
        arrayList.add(UpLoadImageUtil.getInstance().getCopyFile(context, i))
    }
    return arrayList
}
