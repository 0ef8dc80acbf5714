/*
 * Fetches pages of master records through HttpUtil.getIcRoMastersAsync and exposes them as
 * LiveData. onFirstQuery restarts at page 1 and records the total count, onLoadMoreMasters appends
 * the next page, and onBranchQuery replaces the list using default paging. If checkNet is true,
 * each method returns at once without calling any callback.
 */
package com.lorrelin.documents.ui.icRoMaster

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

class IcRoMasterQueryViewModel : BaseViewModel(){
    //当前页
    private var page:Int = 1
    //每页大小
    private val onPageNum = 49
    //返回的总记录数
    private var totalRecordNum = 0

    //    查询结果列表
    var mDetails = MutableLiveData<MutableList<GetIcPiMasterListResult>>()
    private var masterDetailList = mutableListOf<GetIcPiMasterListResult>()
    val details :MutableLiveData<MutableList<GetIcPiMasterListResult>>
        get() = mDetails

    val masterMaxCount : Int
        get() = totalRecordNum

    fun onFirstQuery(checkNet:Boolean, reqData: GetIcPiMasterListEntry, showLoading: (String) -> Unit,
                     success: () -> Unit , error:(String)->Unit, finally: () -> Unit){

        if (checkNet)return
        showLoading("查询")
        launchOnUITryCatch({
            // Reset so that a new search starts at page 1, however far an earlier search paged.
            page = 1
            val result = HttpUtil.getIcRoMastersAsync(reqData, page, onPageNum)
            if(result!=null && result.result == 0){
                totalRecordNum = result.totalRecordNum.toInt()
                mDetails.value = result.data
                success()
            }else{
                // If result is null, error receives the text "null".
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            finally()
        })
    }

    fun onLoadMoreMasters(checkNet:Boolean,
                          reqData: GetIcPiMasterListEntry,
                          showLoading: (String) -> Unit, success: () -> Unit , error:(String)->Unit, finally: () -> Unit){

        if (checkNet)return
        showLoading("查询")
        launchOnUITryCatch({
            // page is advanced only after the request succeeds.
            val nextPage = page + 1
            val result = HttpUtil.getIcRoMastersAsync(reqData, nextPage, onPageNum)
            if(result!=null && result.result == 0){
                page = nextPage
                 // Rows are appended to the existing list without assigning mDetails.value, so
                 // observers get no new emission; if no value was ever set, the ?. skips and the
                 // rows are lost.
                 mDetails.value?.addAll(result.data)
                success()
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            finally()
        })
    }
//    使用默认分页参数查询（不重置page）
    fun onBranchQuery(checkNet:Boolean, reqData: GetIcPiMasterListEntry, showLoading: (String) -> Unit,
                      success: () -> Unit , error:(String)->Unit, finally: () -> Unit){

        if (checkNet)return
        showLoading("查询")
        launchOnUITryCatch({
            // With no page arguments, neither page nor totalRecordNum changes.
            val result = HttpUtil.getIcRoMastersAsync(reqData)
            if(result != null && result.result==0){
                mDetails.value = result.data
                success()
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            finally()
        })
    }
}
