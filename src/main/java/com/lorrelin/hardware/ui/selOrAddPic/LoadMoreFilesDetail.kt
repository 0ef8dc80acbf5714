/*
 * Builds the coroutine block that fetches the next page of file details and appends its picture
 * entries to the view model's mDetail list. viewModel.page is advanced for the call and moved back
 * on failure. With page at 2, the request asks for page 3, and a failed attempt leaves the page at
 * 2 so a retry asks for 3 again.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.entity.GetFileListByIdResult
import com.lorrelin.hardware.entity.GetFilesDetailBean
import com.lorrelin.hardware.http.HttpUtil

fun loadMoreFilesDetailBody(
    show: (msg: String) -> Unit,
    viewModel: SelOrAddPicViewModel,
    data: GetFilesDetailBean?,
    success: (msg: String) -> Unit,
    showError: (msg: String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    show("查询中")
    // Incremented before the request and decremented again below when the request fails or
    // data is null.
    viewModel.page++
    val result = try {
        // A null data bean makes no request and leaves result null.
        data?.let {
            HttpUtil.getFilesDetailAsync(
                it, viewModel.page,
                viewModel.onPageNum
            )
        }
    } catch (e: Exception) {
        // Rolls the page back and rethrows, so the error handler that runs this block still
        // receives the failure.
        viewModel.page--
        throw e
    }
    MyLog.i("getFliesDetail返回结果：$result")
    if (result != null && result.result == 0) {
        val picList = ArrayList<PicInfo>()
        val detail = (result.data as GetFileListByIdResult?)
        if (detail != null) {
            // only picture entries (filetype 1) are appended
            detail.filelist?.forEach {
                if (it.filetype == 1) {
                    picList.add(
                        PicInfo(
                            it.filename,
                            it.filepath,
                            it.fileid,
                            it.pid,
                            it.filetype,
                            it.foldtype,
                            false
                        )
                    )
                }
            }
            // Appends in place to the list that mDetail holds; when that holds null the entries
            // are dropped, yet success still runs.
            viewModel.mDetail.value?.addAll(picList)
            success("查询成功")
        }
    } else {
        viewModel.page--
        showError(result?.resultNote.toString())
    }
}
