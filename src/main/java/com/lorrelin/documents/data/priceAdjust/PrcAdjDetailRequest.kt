/*
 * Requests one sheet by sheet_id, which defaults to 0 when unset.
 */
package com.lorrelin.documents.data.priceAdjust

/** 调价单详情查询 */
class PrcAdjDetailRequest {
    var sheet_id = 0
}
