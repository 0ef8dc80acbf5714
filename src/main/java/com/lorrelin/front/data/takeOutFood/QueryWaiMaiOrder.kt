/*
 * Mutable set of order query values, with defaults for the ids, two string flags and a date range.
 */
package com.lorrelin.front.data.takeOutFood

import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * start_date and end_date default to TimeUtil.NumberOfDaysStartUnixTime(1) and
 * NumberOfDaysEndUnixTime(0), computed anew for each instance; topos_flag and fromType default to
 * "-1".
 */
data class QueryWaiMaiOrder(val wmid: String? = Parameters.TakeOutId, val branch_no: String?= Parameters.BranchNo,
                             var order_type:Int? = null, var topos_flag:String = "-1", var fromType:String = "-1",
                             var start_date:Long? = TimeUtil.NumberOfDaysStartUnixTime(1),
                             var end_date:Long? = TimeUtil.NumberOfDaysEndUnixTime(0),var values:String? =null)
