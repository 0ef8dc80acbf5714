/*
 * Shows a loading dialog, fetches the VIP label list through HttpUtil, and hands it to success
 * when the result code is 0.
 */
package com.lorrelin.documents.ui.proPackage

import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.http.HttpUtil

suspend fun getVipLabelLoad(loadingDialog: () -> Unit,
                            success: (List<VipLabel>) -> Unit,
                            error: (msg: String) -> Unit){
    loadingDialog()
    val result = HttpUtil.vipLabelAsync()
    if (result?.result == 0){
        success(result.data)
    }else{
        // A null response or null resultNote reaches error as the text "null".
        error(result?.resultNote.toString())
    }
}
