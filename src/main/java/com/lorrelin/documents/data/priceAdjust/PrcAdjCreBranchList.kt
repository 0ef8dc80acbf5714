/*
 * branch_jg defaults to an empty string; branch_name may be null.
 */
package com.lorrelin.documents.data.priceAdjust

import java.io.Serializable

/** 调价单的执行门店 */
class PrcAdjCreBranchList : Serializable {
    var branch_jg = ""
    var branch_name: String? = null
}
