/*
 * Only invokes onFinally, leaving all post-audit cleanup to the caller.
 */
package com.lorrelin.documents.ui.supSettle

/***
 * 审核整单结束
 *
 */
fun audSettleMasterFinally(
    onFinally: () -> Unit
) {
    onFinally()
}
