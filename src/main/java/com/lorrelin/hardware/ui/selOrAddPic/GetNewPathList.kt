/*
 * Builds the coroutine body that copies the chosen pictures and passes the new paths to onSuccess
 * only when every copy succeeded.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

import android.content.Context

/**复制图片到新路径，全部成功则回调新路径列表，否则删除已复制的文件*/
fun SelOrAddPicViewModel.getNewPathListBody(
    onShow:(String)->Unit,
    model: SelOrAddPicViewModel,
    context: Context,
    oldPathList: MutableList<String>,
    onSuccess:(MutableList<String>)->Unit,
    onError:(String)->Unit
): suspend CoroutineScope.() -> Unit = {
    onShow("图片加载中")
    val newPathList =model.getNewPathAsync(context, oldPathList)
    //判断是否都成功
        var flag=true
        newPathList.map {
            // An empty string marks a failed copy, and one failure fails the whole batch.
            if(it==""){
                flag=false
            }
        }
        //如果有错误则清空值
        if(flag && oldPathList.size ==newPathList.size){
            onSuccess(newPathList)
        }else{
            // On failure the whole returned list, empty entries included, is passed for deletion
            // so the copies that did succeed are removed.
            model.deleteFileListAsync(newPathList)
            onError("图片加载失败")
        }
}
