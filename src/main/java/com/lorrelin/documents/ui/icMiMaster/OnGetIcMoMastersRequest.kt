/*
 * Pages through IcMo masters with HttpUtil and appends each page to masterMoDetailList. While a
 * page comes back full, it increments mReqPageNo and calls onGetIcMoMasters again. A short page
 * ends the loop: the whole collected list goes through flitPiMaster to success, and the buffer is
 * replaced with an empty list.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

suspend fun IcMiMasterAddViewModel.onGetIcMoMastersRequest(
    checkNet: Boolean,
    reqData: GetIcPiMasterListEntry, success: (List<GetIcPiMasterListResult>) -> Unit,
    showLoading: (String) -> Unit, onFinally: () -> Unit, error: (String) -> Unit
) {
    val mI = HttpUtil.getIcMoMastersAsync(
        reqData,
        mReqPageNo, mReqOnePageNum
    )
    if (mI != null && mI.result == 0) {
        masterMoDetailList.addAll(mI.data)
        // A full page means more may follow. With mReqOnePageNum 20, a 20-row page requests the
        // next page, while 7 rows finishes the loop.
        if (mReqOnePageNum == mI.data.size) {
            mReqPageNo++
            //递归请求下一页
            onGetIcMoMasters(checkNet, reqData, success, showLoading, onFinally, error)
        } else {
            success(flitPiMaster(masterMoDetailList))
            masterMoDetailList = ArrayList()
        }
    } else {
        error(mI?.resultNote.toString())
    }

}
