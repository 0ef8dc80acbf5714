/*
 * Uploads locally stored POS orders to the server. It either sends all offline orders with
 * progress reporting or sends one takeout order and returns a yes/no result. Both paths wrap each
 * order in an upData holding a single pos_master and send it as an "AddSwapPosSale" request. When
 * the result code is 0, they pass the order's sheet_no to the POS master manager's changeSheetNo.
 * Callers learn progress and outcome only through the callback or the lambda.
 */
package com.lorrelin.sqllibrary.down

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.Api
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.upData
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UploadManager {
    /**
     * 上传pos订单
     * @param callback 回调
     */
    fun onUpload(callback: IDownloadResult)= CoroutineScope(Dispatchers.Main).launch {
        try {
            val list = DaoUtils.getmPosMasterManager().getOfflineData()
            // With nothing to upload, the bar is set full (100 of 100) and reported as a success.
            if(CheckUtil.isEmpty(list)){
                callback.Max(100)
                callback.Prosss(100)
                callback.Success("无离线数据")
                return@launch
            }
            callback.Max(list.size)
            // A null or non-zero upload result for one order is skipped silently and the loop
            // continues; only a thrown exception stops the remaining orders and reports Failure.
            list.forEachIndexed { index, posMaster ->
                callback.Prosss(index)
                 val newMaster =getMaster(posMaster)
                 val data = getUpDataAsync(newMaster)
                 if(data != null && data.result==0){
                     DaoUtils.getmPosMasterManager().changeSheetNo(posMaster.sheet_no)
                 }
            }
            // Per-item progress reports the index before each upload, so this final call brings
            // progress up to Max.
            callback.Prosss(list.size)
            callback.Success("离线数据上传完毕")
        }catch (e:Exception){
            e.printStackTrace()
            callback.Failure(e.message)
        }
    }

    /**
     * 获取upData数据
     */
    private fun getMaster(data: pos_master):upData{
        if(CheckUtil.isEmpty(data.deal_no)){
            // A missing deal number becomes the operator id followed by the current date formatted
            // as yyMMdd.
            data.deal_no = (Parameters.OperId + TimeUtil.getTime("yyMMdd"))
        }
        val salelist=data.salelist
        val paylist=data.paylist
        val custlist=data.custlist
        val salemorelist=data.salemorelist
        val cymaster=data.cymaster
        val cydetail=data.cydetail
        val cykwzf=data.cykwzf
        val list = ArrayList<pos_master>()
        list.add(data)
        return upData(list)
    }

    /**
     * 外卖上传数据
     * @param data
     */
    fun upWaiMaiPosData(data: pos_master,results: (Boolean) -> Unit)= CoroutineScope(Dispatchers.IO).launch {
        try {
            val upData = getUpDataAsync(getMaster(data))
            if(upData != null && upData.result==0){
                DaoUtils.getmPosMasterManager().changeSheetNo(data.sheet_no)
                // This coroutine runs on the IO dispatcher, so the lambda is invoked off the main
                // thread.
                results(true)
            }else{
                results(false)
            }
        }catch (e:Exception){
            results(false)
            e.printStackTrace()
        }
    }


    /**
     * 上传
     */
    private suspend fun getUpDataAsync(data: upData) : BaseResult<String>?{
        // If the service, the API or the call is missing, this returns null, which both callers
        // treat like a failed result code.
        val retrofit = HttpRepository.getCoroutineService()?:return null
        val api = retrofit.create(Api::class.java) ?: return null
        val dataAsync = api.onUpDataAsync(BaseRequest("AddSwapPosSale", data))?:return null
        return dataAsync.await()
    }
}
