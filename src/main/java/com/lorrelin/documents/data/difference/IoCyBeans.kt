/*
 * Query and result shapes for difference documents. The query filters by number and date range;
 * each result carries totals plus, per item, the outbound, received and difference quantities.
 */
package com.lorrelin.documents.data.difference

/** 差异单查询 */
class IoCyQueryBean {
    var sheet_no: String? = null
    var star_date: String? = null
    var end_date: String? = null
}

/** 差异单：一张入库审核后实收与调出不同的调拨单；branch_jg 调出，dest_jg 调入 */
class IoCyQueryResult {
    var sheet_no: String? = null
    var io_no: String? = null
    var branch_jg: String? = null
    var dest_jg: String? = null
    var oper_date: String? = null
    var cy_qty = 0.0
    var cy_amt = 0.0
    var detaillist: List<Detail> = listOf()

    /** 差异的商品：调出数量、实收数量、差异数量 */
    class Detail {
        var item_id = 0
        var item_name: String? = null
        var out_qty = 0.0
        var in_qty = 0.0
        var cy_qty = 0.0
    }
}
