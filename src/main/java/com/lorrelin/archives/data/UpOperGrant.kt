/*
 * Pairs an optional oper_no with an optional GrantOper list, both null by default.
 */
package com.lorrelin.archives.data

data class UpOperGrant(
    var oper_no: String? = null,
    var grantlist: List<GrantOper>? = null,
)
