/*
 * Records each payment or refund as a row through the PayDetailDao and updates that row as the
 * outcome arrives. The start methods build a DetailInfo, queue its insert and return it at once.
 * The caller passes that object back to a success, failure or timeout method, which reloads the
 * stored row through createInfo, changes it and queues an update. All database work runs in the
 * order it was queued, so an update cannot run before the insert it depends on. If the database
 * instance or the lookup yields null, no update is written.
 */
package com.lorrelin.vpaylib.commom

import com.lorrelin.vpaylib.bean.log.PayDetail.DetailInfo
import com.lorrelin.vpaylib.database.VPayDatabase
import com.lorrelin.vpaylib.utils.VPayDataConvert
import com.lorrelin.vpaylib.utils.VPayTimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * 支付日志记录管理类
 */
object PayLogManager{
    // Log writes run one at a time, in the order they were issued.
    private val logDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * The record is returned before its insert has run, because the insert is only queued; the
     * date and time set here are what later lookups use to find the stored row.
     */
    fun startPayingLog(sheetNo:String?,vPayNo:String?,payCode:String?,payMoney:Int):DetailInfo{
        val saveLog=createDetailInfo(sheetNo, vPayNo, payCode, payMoney)
        CoroutineScope(logDispatcher).launch {
            VPayDatabase.getInstance()?.PayDetailDao()?.insertItem(saveLog)
        }
        return saveLog
    }

    fun paySuccessfulLog(logInfo:DetailInfo,payWay:String?,payNo:String?,tradeNo:String?,payEndTime:String?){
        CoroutineScope(logDispatcher).launch {
            val info= createInfo(logInfo)
            // The first outcome fills endTime, and any later success goes to finallyEndTime, so
            // the first end time is kept.
            if (info?.endTime==null){
                info?.endTime= VPayTimeUtil.GetDateTimeMillis()
            }else{
                info?.finallyEndTime= VPayTimeUtil.GetDateTimeMillis()
            }
            info?.memo = info?.memo + "---支付成功,支付时间："+payEndTime
            info?.payWay=payWay
            info?.payNo=payNo
            info?.tradeNo=tradeNo
            // Status "1" marks success; "0" is set when the record is created and "2" on failure.
            info?.payStatus="1"
            info?.let {
                VPayDatabase.getInstance()?.PayDetailDao()?.updateItem(it)
            }
        }
    }

    fun payFailure(logInfo:DetailInfo,errMsg:String?){
        CoroutineScope(logDispatcher).launch {
            val info= createInfo(logInfo)
            info?.memo = info?.memo + "---$errMsg"
            info?.payStatus="2"
            // Unlike the success methods, this always overwrites endTime, even if it was already
            // set.
            info?.endTime=VPayTimeUtil.GetDateTimeMillis()
            info?.let {
                VPayDatabase.getInstance()?.PayDetailDao()?.updateItem(it)
            }
        }
    }

    /**
     * The status is left unchanged here, so a timed-out row keeps whatever status it already had,
     * which is "0" if no other outcome was recorded.
     */
    fun payTimeOut(logInfo:DetailInfo,payWay:String?,payNo:String?){
        CoroutineScope(logDispatcher).launch {
            val info= createInfo(logInfo)
            info?.memo = info?.memo + "---支付超时"
            info?.payWay=payWay
            info?.payNo=payNo
            info?.endTime=VPayTimeUtil.GetDateTimeMillis()
            info?.let {
                VPayDatabase.getInstance()?.PayDetailDao()?.updateItem(it)
            }
        }
    }

    //退款发起记录创建
    fun refundCreate(sheetNo:String?,refundNo:String?,vPayNo:String?,payMoney:Int):DetailInfo{
        val info= refundCreateInfo(sheetNo, refundNo, vPayNo, payMoney);
        CoroutineScope(logDispatcher).launch {
            VPayDatabase.getInstance()?.PayDetailDao()?.insertItem(info)
        }
        return info
    }

    fun refundSuccessful(logInfo:DetailInfo,payNo:String,msg:String){
        CoroutineScope(logDispatcher).launch {
            val info= createInfo(logInfo)
            if (info?.endTime==null){
                info?.endTime= VPayTimeUtil.GetDateTimeMillis()
            }else{
                info?.finallyEndTime= VPayTimeUtil.GetDateTimeMillis()
            }
            info?.memo = info?.memo + "---退款成功"
            info?.payWay="原路返回"
            info?.payNo=payNo
            info?.payStatus="1"
            info?.let {
                VPayDatabase.getInstance()?.PayDetailDao()?.updateItem(it)
            }
        }
    }

    /**
     * A null record is ignored; otherwise the refund is marked as failed with the same status "2"
     * and memo handling as a failed payment.
     */
    fun refundFailure(logInfo:DetailInfo?,errMsg:String?){
        logInfo?.let {
            payFailure(it,errMsg)
        }
    }

    //创建退款的LogInfo
    private fun refundCreateInfo(sheetNo:String?,refundNo:String?,vPayNo:String?,payMoney:Int):DetailInfo{
        // payMoney is in cents, so 1250 becomes 12.5 before it is formatted as a string.
        val moneyString= VPayDataConvert.doubleToString(payMoney.toDouble()/100);
        val info= DetailInfo()
        info.sheetNo=sheetNo
        info.vPayNo=vPayNo
        info.payMoney=moneyString
        // payType "1" marks a refund, and "0" marks a payment.
        info.payType="1"
        info.memo="开始退款"
        info.date=VPayTimeUtil.GetTimes()
        info.time=VPayTimeUtil.GetTimeOfDay()
        info.payStatus="0"
        info.refundNo=refundNo
        return info
    }

    //根据Info中的sheetNo、payNo、date和time字段，查询到整条记录数据，返回，以便更新
    internal fun createInfo(info:DetailInfo):DetailInfo?{
        // Lookup order: date, time and sheetNo if both timestamps are set, then sheetNo alone,
        // then payNo.
        return if (info.date!=null&& info.time!=null) {
            VPayDatabase.getInstance()?.PayDetailDao()
                ?.queryInfo(info.date, info.time, info.sheetNo)
        }else if (info.sheetNo!=null){
            VPayDatabase.getInstance()?.PayDetailDao()?.queryInfo(info.sheetNo)
        }else{
            VPayDatabase.getInstance()?.PayDetailDao()?.queryInfoByPayNo(info.payNo)
        }
    }

    //创建记录数据
    private fun createDetailInfo(sheetNo:String?, vpayNo:String?, payCode:String?, payMoney:Int):DetailInfo{
        val moneyString= VPayDataConvert.doubleToString(payMoney.toDouble()/100);
        val info= DetailInfo()
        info.sheetNo=sheetNo
        info.vPayNo=vpayNo
        info.payCode=payCode
        info.payMoney=moneyString
        // date and time are set here, so update methods that receive this object use the first
        // lookup in createInfo.
        info.payType="0"
        info.memo="开始支付"
        info.date=VPayTimeUtil.GetTimes()
        info.time=VPayTimeUtil.GetTimeOfDay()
        info.payStatus="0"
        return info
    }
}
