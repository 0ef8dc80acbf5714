package com.lorrelin.documents.ui.icRoMaster

import com.google.gson.Gson
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

/**
 * Fetches one page and appends it to the view model's masterPiDetailList, then either fetches
 * again or delivers the whole list.
 */
suspend fun IcRoMasterAddViewModel.onGetIcPiMastersPage(
    reqData: GetIcPiMasterListEntry,
    checkNet: Boolean,
    success: (List<GetIcPiMasterListResult>) -> Unit,
    showLoading: (String) -> Unit,
    onFinally: () -> Unit,
    error: (String) -> Unit
) {

    // Page number and page size are read from view model state, which is advanced below.
    val result = HttpUtil.getIcPiMastersAsync(reqData, mReqPageNo, mReqOnePageNum)
    MyLog.i("返回结果11：" + Gson().toJson(result))
    if (result != null && result.result == 0) {
        MyLog.i("进来1111")
        masterPiDetailList.addAll(result.data)
        MyLog.i("返回结果22：" + Gson().toJson(masterPiDetailList))
        // A full page means more entries may follow, so request the next page.
        if (mReqOnePageNum == result.data.size) {
            // With mReqOnePageNum 20, replies of 20, 20 and 5 entries advance the page twice and
            // deliver 45 entries.
            mReqPageNo += 1
            // Passes the same arguments on to onGetIcPiMasters after the page number goes up.
            onGetIcPiMasters(checkNet, reqData, success, showLoading, onFinally, error)
        } else {
            success.invoke(masterPiDetailList)
            // A fresh list means later pages are not added to the list already given to success.
            masterPiDetailList = ArrayList()
        }
    } else {
        error(result?.resultNote.toString())
    }
}
