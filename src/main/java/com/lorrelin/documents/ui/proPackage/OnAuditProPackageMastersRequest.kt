/*
 * Submits the audit bean over HTTP and reports the response data or its result note.
 */
package com.lorrelin.documents.ui.proPackage

import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.http.HttpUtil

/**
 * 审核服务包
 */
suspend fun onAuditProPackageMastersRequest(bean: ProPackStopBean, success: (String) -> Unit, error: (String) -> Unit) {
    val result = HttpUtil.getAudSpecPackMaster(bean)
    // Only code 0 succeeds; a null response also reaches error.
    if (result?.result == 0) {
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
