/*
 * Builds the coroutine body that queries the folder list over HTTP and turns each folder into a
 * tree Node published to mMain. onShow fires first, then either onSuccess or onError with the
 * server's resultNote.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.entity.GetFileListResult
import com.lorrelin.hardware.entity.GetFilesBean
import com.lorrelin.hardware.http.HttpUtil
import com.lorrelin.wesley_ui.treeListView.Node

/**
 * 获取文件列表
 * */
fun SelOrAddPicViewModel.getFilesBody(
    onShow: (String) -> Unit,
    data: GetFilesBean?,
    model: SelOrAddPicViewModel,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    onShow("查询中")
    val result = data?.let { HttpUtil.filesAsync(it) }
    MyLog.i("返回结果："+result)
    if (result?.result == 0) {
        //将getFiles中的Foldlist转换为Node存入
        val msgNodes: MutableList<Node> = ArrayList()
        val list = result.data.folderlist
        MyLog.i("打印GetFilesResult:"+list)
        // Each folder becomes a Node keyed by fileid with pid as its parent id, so the tree view
        // can link children to parents.
        for (bean in result.data.folderlist) {
            msgNodes.add(
                Node(
                    bean.fileid.toString(), bean.pid.toString(),
                    bean.foldname, ""
                )
            )
            // addNote runs once per folder, after that folder's Node is already in msgNodes.
            model.addNote(bean, msgNodes)
        }
        // mMain receives the full list only after the loop ends. If data is null, no request is
        // made and result stays null, so the else branch reports the text "null".
        model.mMain.value = (msgNodes)
        onSuccess("查询成功")
    } else {
        //失败
        onError("${result?.resultNote}")
    }
}
