/*
 * Fetches one page of document sub-table rows over HTTP and appends them to the view model's
 * masterRoDetailList. A full page means more rows may follow, so it bumps the page number and
 * hands off to onGetIcRoMasters with the same callbacks. A short page ends the run: it optionally
 * applies sheet sort data, delivers the collected list, then clears it.
 */
package com.lorrelin.documents.ui.icRoMaster

import com.google.gson.Gson
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

/**
 * 获取网络单据子表数据
 */
suspend fun IcRoMasterAddViewModel.loadIcRoMasters(
    reqData: GetIcPiMasterListEntry, vm: IcRoMasterAddViewModel,
    checkNet: Boolean, sheetId: Int,
    success: (List<GetIcPiMasterListResult>) -> Unit,
    showLoading: (msg: String) -> Unit,
    onFinally: () -> Unit,
    error: (String) -> Unit, bFlag: Boolean
) {
    val result = HttpUtil.getIcRoMastersAsync(reqData, vm.mReqPageNo, vm.mReqOnePageNum)
    MyLog.i("返回结果：${Gson().toJson(result)}")
    // For a null response the error callback gets the text "null", since toString on a null value
    // returns that string.
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else {
        vm.masterRoDetailList.addAll(result.data)
        // With a page size of 20, a reply of 20 rows requests another page, while 13 rows ends the
        // run.
        if (vm.mReqOnePageNum == result.data.size) {
            vm.mReqPageNo++
            vm.onGetIcRoMasters(checkNet, false, reqData, sheetId, success, showLoading, onFinally, error)
        } else {
            if (bFlag) {
                val entry = GetIcPiMasterEntry()
                entry.sheet_id = sheetId
                val queryResult = HttpUtil.getIcRoMaster(entry)
                MyLog.i("返回结果queryResult：$queryResult")
                // A failed sort lookup is skipped silently, and success still fires.
                if (queryResult != null && queryResult.result == 0) {
                    vm.setItemSheetSort(queryResult.data)
                }
            }
            success(vm.masterRoDetailList)
            // A fresh list replaces the old one, so the callback keeps the filled list and the
            // next load starts empty.
            vm.masterRoDetailList = mutableListOf()
        }
    }
}
