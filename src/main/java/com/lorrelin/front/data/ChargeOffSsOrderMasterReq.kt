package com.lorrelin.front.data

/**
 * Description:<表结账请求> <br>
 */
data class ChargeOffSsOrderMasterReq(

    /*org_type	外帐单下单所属机构类型 */
    var org_type: Int,
    /*org_id	外帐单下单所属机构编号 */
    var org_id: Int
)
