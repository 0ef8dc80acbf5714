package com.lorrelin.front.data

/**
 * Description:<表结账请求返回> <br>
 */
data class ChargeOffSsOrderMasterRep(
    var sheet_id: Int,
    var sheet_no: String
)
