package com.lorrelin.sqllibrary.data.takeout

import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * @param wmid 外卖平台编号
 * @param branch_no 分店编号
 * @param start_date 开始日期unix
 * @param end_date 结束日期unix
 */
data class GetWaiMaiWaitCount(
    val wmid: String? = Parameters.TakeOutId,
    val branch_no: String? = Parameters.BranchNo,
    var start_date: Long? = TimeUtil.NumberOfDaysStartUnixTime(1),// 一天前
    var end_date: Long? = TimeUtil.NumberOfDaysEndUnixTime(0)
){

}
