/*
 * Filters by sheet number and operator branch; both may be null.
 */
package com.lorrelin.documents.data.priceAdjust

/** 调价单列表查询条件 */
class PrcAdjBean {
    var sheet_no: String? = null
    var oper_branch: String? = null
}
