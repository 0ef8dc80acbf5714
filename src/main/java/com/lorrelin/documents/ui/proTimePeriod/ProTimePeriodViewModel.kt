/*
 * Loads a paged list of time-period records into LiveData and sends stop, delete and audit
 * requests for those records. Each method takes the same callbacks: showLoading with a label, then
 * success or error, and a finally block passed to launchOnUITryCatch. onFirstLoadeMasters must run
 * before onLoadMoreMasters, because it resets page and puts in the list that later pages are
 * appended to. Server calls go through HttpUtil, and only a non-null result whose result field is
 * 0 counts as success.
 */
package com.lorrelin.documents.ui.proTimePeriod

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.proPack.ProPackDelBean
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePeriodResult
import com.lorrelin.documents.http.HttpUtil

class ProTimePeriodViewModel: BaseViewModel() {

    /**当前页*/
    private var page = 1

    /**
     * Set only by the first-page load, so it keeps that response's total while more pages are
     * appended.
     */
    private var totalRecordNum = 0
    /**单页查询数量*/
    private val onPageNum = 49
    /**时段资料*/
    val details = MutableLiveData<MutableList<ProTimePeriodResult>>()

    /**获取资料最大数量*/
    val detailMaxCount get() = totalRecordNum

    /**从第一页重新查询时段资料*/
    fun onFirstLoadeMasters(checkNet: Boolean, reqData: ProPackQueryBean, success: () -> Unit,
                            showLoading: (String) -> Unit, `finally`: () -> Unit,
                            error: (String) -> Unit){
        // When checkNet is true the method returns before showLoading, so no callback runs,
        // finally included.
        if(checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // The reset happens before the request, so page is 1 even if this load fails.
            page = 1
            val result = HttpUtil.onGetTimePerDisMasterAsync(reqData, page, onPageNum)
            if(result!=null && result.result==0){
                totalRecordNum = result.totalRecordNum
                // Replaces the whole list, and later pages are appended to this same list object.
                details.value = result.data
                success.invoke()
            }else{
                // A null result gives resultNote as null, which toString turns into the text
                // "null".
                error.invoke(result?.resultNote.toString())
            }
        }, {it->
            it.printStackTrace()
            // A thrown exception with no message also reaches error as "null".
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    /**查询下一页时段资料并追加到已有列表*/
    fun onLoadMoreMasters(checkNet: Boolean, reqData: ProPackQueryBean, success: () -> Unit,
                          showLoading: (String) -> Unit, `finally`: () -> Unit,
                          error: (String) -> Unit){
        if(checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // The page counter advances only once the next page has loaded successfully.
            val result = HttpUtil.onGetTimePerDisMasterAsync(reqData, page + 1, onPageNum)
            if(result!=null && result.result==0){
                // For example, after a first load page is 1, so the request asks for page 2; if it
                // fails, page stays 1 and the next call asks for page 2 again.
                page += 1
                // Adds to the list in place without assigning details.value again, so success is
                // what tells the caller the list grew. If no first load has set a list, nothing is
                // added but page still advances.
                details.value?.addAll(result.data)
                success.invoke()
            }else{
                error.invoke(result?.resultNote.toString())
            }
        }, {it->
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    /**停止时段项目*/
    fun onStopTimePerDisMasters(checkNet: Boolean, reqData: ProPackStopBean, success: (String) -> Unit,
                                showLoading: (String) -> Unit, `finally`: () -> Unit,
                                error: (String) -> Unit){
        if(checkNet) return
        showLoading("停止")
        launchOnUITryCatch({
            val result = HttpUtil.onStopProTimePerMasterAsync(reqData)
            if(result!=null && result.result==0){
                // Passes result.data to success as it is.
                success.invoke(result.data)
            }else{
                error.invoke(result?.resultNote.toString())
            }
        }, {it->
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    /**删除时段项目
     * @param checkNet 是否检查网络
     * @param reqData 请求数据
     * @param success 成功回调                      ->String: data 数据
     * @param showLoading 显示加载中对话框            ->String: msg 加载信息
     * @param finally 最终调用的方法
     * @param error 返回错误信息                     ->String: msg 错误信息
     * */
    fun onDelProTimePerMasters(checkNet: Boolean, reqData: ProPackDelBean, success: (String) -> Unit,
                               showLoading: (String) -> Unit, `finally`: () -> Unit,
                               error: (String) -> Unit){
        if(checkNet) return
        showLoading("删除")
        launchOnUITryCatch({
            // Uses the same result check and error text as the stop and audit calls.
            val result = HttpUtil.onDelProTimePerMasterAsync(reqData)
            if(result!=null && result.result==0){
                success.invoke(result.data)
            }else{
                error.invoke(result?.resultNote.toString())
            }
        }, {it->
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    /**审核时段项目
     * @param checkNet 是否检查网络
     * @param reqData 请求数据
     * @param success 成功回调                      ->String: data 数据
     * @param showLoading 显示加载中对话框            ->String: msg 加载信息
     * @param finally 最终调用的方法
     * @param error 返回错误信息                     ->String: msg 错误信息
     */
    fun onAuditProTimePerMasters(
        checkNet: Boolean, reqData: ProPackStopBean, success: (String) -> Unit,
        showLoading: (String) -> Unit, `finally`: () -> Unit,
        error: (String) -> Unit
    ){
        if(checkNet) return
        showLoading("审核")
        launchOnUITryCatch({
            // The audit takes the same ProPackStopBean type as the stop request.
            val result = HttpUtil.onAuditProTImePerMasterAsync(reqData)
            if(result!=null && result.result==0){
                // Unlike stop and delete, data goes through toString before success gets it.
                success.invoke(result.data.toString())
            }else{
                error.invoke(result?.resultNote.toString())
            }
        }, {it->
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }
}
