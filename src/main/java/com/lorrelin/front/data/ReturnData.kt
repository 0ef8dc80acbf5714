/*
 * A plain holder with three nullable fields, all null until a caller fills them.
 */
package com.lorrelin.front.data

import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.vip.vip_info

/** 退货结果：新单号、退货单、会员退款后的余额 */
class ReturnData {
    var newFlowNo: String? = null
    var master: pos_master? = null
    var vip: vip_info? = null
}
