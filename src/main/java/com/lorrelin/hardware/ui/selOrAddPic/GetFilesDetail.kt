/*
 * Builds the coroutine body that loads the first page of a folder's files and publishes only the
 * picture entries to mDetail. page is reset to 1 before the request, so each call restarts paging,
 * and the response's pages value is kept in totalRecordNum.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.hardware.entity.GetFileListByIdResult
import com.lorrelin.hardware.entity.GetFilesDetailBean
import com.lorrelin.hardware.http.HttpUtil

/**
 * 文件详情
 * */
fun SelOrAddPicViewModel.getFilesDetailBody(
    onShow:(String)->Unit,
    model: SelOrAddPicViewModel,
    data: GetFilesDetailBean?,
    onSuccess:(String)->Unit,
    onError:(String)->Unit
): suspend CoroutineScope.() -> Unit = {
    onShow("查询中")
    model.page =1
    val result = HttpUtil.getFilesDetailAsync(data,model.page,model.onPageNum)
    if (result?.result ==0){
        val list = arrayListOf<PicInfo>()
        // When data is null the list stays empty, but mDetail is still set and onSuccess still
        // fires.
        if(result.data!=null){
            //全部图片
            for (bean in result.data.filelist){
                // Only filetype 1 is kept, so a page of 10 entries with 3 of another type yields 7
                // PicInfo items, each created with the final flag false.
                if(1 == bean.filetype){
                    list.add(
                        PicInfo(bean.filename,bean.filepath,bean.fileid,
                            bean.pid,bean.filetype,bean.foldtype,false)
                    )
                }
            }
        }
        // totalRecordNum takes the page count even when data was null.
        model.totalRecordNum = result.pages
        model.mDetail.value = list
        onSuccess("查询成功")
    }else{
        //失败
        onError("${result?.resultNote}")
    }
}
