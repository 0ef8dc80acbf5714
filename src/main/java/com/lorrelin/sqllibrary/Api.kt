package com.lorrelin.sqllibrary

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.sqllibrary.data.autoPush.GetVdCyOrder
import com.lorrelin.sqllibrary.data.autoPush.GetVdCyOrderList
import com.lorrelin.sqllibrary.data.autoPush.QueryOrderBean
import com.lorrelin.sqllibrary.data.autoPush.QueryOrderResult
import com.lorrelin.sqllibrary.data.autoPush.SendVdCyNewTempReceOrderMsg
import com.lorrelin.sqllibrary.data.autoPush.TableDataBean
import com.lorrelin.sqllibrary.data.autoPush.UpVdCyOrderStatus
import com.lorrelin.sqllibrary.data.autoPush.VdCyOrderDeTailResult
import com.lorrelin.sqllibrary.data.autoPush.YunScanOrderPrintData
import com.lorrelin.sqllibrary.data.local.hisense.result.dataServer
import com.lorrelin.sqllibrary.data.local.hisense.result.hisenseResult
import com.lorrelin.sqllibrary.data.local.hisense.result.otherServerRequest
import com.lorrelin.sqllibrary.data.local.hisense.result.otherServerResult
import com.lorrelin.sqllibrary.data.pos.up.upData
import com.lorrelin.sqllibrary.data.takeout.GetWaiMaiWaitCount
import com.lorrelin.sqllibrary.data.takeout.TakeOutCount
import com.lorrelin.sqllibrary.down.GetTableMaxBean
import com.lorrelin.sqllibrary.down.TableMaxBean

import io.reactivex.Observable

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口
 */
interface Api {
    //---------------------------其他兼容

    /**
     * 海信其他兼容-获取商家或渠道配置
     */
    @POST("other/GetSysOtherServerAndPayinfoList")
    fun onOtherServerAsync(@Body param: BaseRequest<otherServerRequest>): Deferred<BaseResult<otherServerResult>>

    /**
     * 海信其他兼容-交易上传
     */
    @POST("/api/salenoUpload3")
    fun onOtherServerUpDataAsync(@Body map: dataServer): Deferred<hisenseResult>

    //---------------------------云快点

    /**
     *  pos:上传到服务器
     */
    @POST("swap/AddSwapPosSale")
    fun onUpData(@Body param: BaseRequest<upData>): Observable<BaseResult<String>>

    /**
     *  pos:上传到服务器
     */
    @POST("swap/AddSwapPosSale")
    fun onUpDataAsync(@Body param: BaseRequest<upData>): Deferred<BaseResult<String>>

    /**
     * oms:上传服务器订单已经打印小票
     */
    @POST("inc/PrintSmallTicket")
    fun onPrintSmallTicketAsync(@Body param: BaseRequest<YunScanOrderPrintData>): Observable<BaseResult<String>>

    /**
     * 获取交接表数据
     */
    @POST("swap/GetSwapTableList")
    fun onGetTableList(@Body param: BaseRequest<Any>): Observable<BaseResult<List<Any>>>

    /**
     * 获取远程数据库表的最大LastChg
     */
    @POST("swap/GetSwapSysLastChgList")
    fun onGetTableMax(@Body param: BaseRequest<GetTableMaxBean>): Observable<BaseResult<List<TableMaxBean>>>

    /**
     * 获取单据信息
     */
    @POST("inc/GetSsOrderList")
    fun getOrderNewAsync(@Body param: BaseRequest<QueryOrderBean>): Observable<BaseResult<List<TableDataBean>>>

    /**
     * 获取单据信息
     */
    @POST("inc/GetSsOrderMasterList")
    fun getOrderAsync(@Body param: BaseRequest<QueryOrderBean>): Observable<BaseResult<QueryOrderResult>>


    //--------------------------------自动推单

    /**
     * 自动推单获取单据信息
     */
    @POST("inc/GetVdCyOrderDeTail")
    fun onGetVdCyOrderDeTailAsync(@Body param: BaseRequest<GetVdCyOrder>): Observable<BaseResult<VdCyOrderDeTailResult>>

    /**
     * 自动推单获取单据列表
     */
    @POST("inc/GetVdCyOrderList")
    fun onGetVdCyOrderListAsync(@Body param: BaseRequest<GetVdCyOrderList>): Observable<BaseResult<List<VdCyOrderDeTailResult>>>

    /**
     * 自动推单更新订单状态
     */
    @POST("inc/UpVdCyOrderStatus")
    fun onUpVdCyOrderStatusAsync(@Body param: BaseRequest<UpVdCyOrderStatus>): Observable<BaseResult<String>>

    /**
     * 自动推单获取外卖单数量
     */
    @POST("inc/FpWaiMaiGetOrderWaitCount")
    fun onWaiMaiOrderWaitCountAsync(@Body param: BaseRequest<GetWaiMaiWaitCount>): Observable<BaseResult<TakeOutCount>>

    /**
     * 自动推单发送新订单消息
     */
    @POST("inc/SendVdCyNewTempReceOrderMsg")
    fun onSendVdCyNewTempReceOrderMsgAsync(@Body param: BaseRequest<SendVdCyNewTempReceOrderMsg>): Observable<BaseResult<String>>

/////======================================================合并同步脚本
    /**
     * 下载交接表数据
     */
    @POST("swap/GetDownDataItem")
    fun onGetDownDataItemList(@Body param: BaseRequest<Any>): Observable<BaseResult<List<Any>>>

    /**
     * 下载交接表 删除服务器标记记录数据
     */
    @POST("swap/GetDownDataItemDel")
    fun onGetDownDataItemDelList(@Body param: BaseRequest<Any>): Observable<BaseResult<List<Any>>>

    /**
     * 下载交接表价格数据
     */
    @POST("swap/GetDownDataItemPrc")
    fun onGetDownDataItemPrcList(@Body param: BaseRequest<Any>): Observable<BaseResult<List<Any>>>


}
