/*
 * Shows a loading dialog, submits a ProPackAddBean through HttpUtil, logs the returned data as
 * JSON with Gson, then calls success or error depending on the result code.
 */
package com.lorrelin.documents.ui.proPackage

import com.google.gson.Gson
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.proPack.ProPackAddBean
import com.lorrelin.documents.data.proPack.ProPackAddResult
import com.lorrelin.documents.http.HttpUtil

suspend fun addProPackMasterLoad(loadingDialog: () -> Unit,
                                 data: ProPackAddBean,
                                 success: (ProPackAddResult) -> Unit,
                                 error: (msg: String) -> Unit){
    loadingDialog()
    val result = HttpUtil.addProPackMasterAsync(data)
    MyLog.i("新增返回：${Gson().toJson(result?.data)}")
    // Only a non-null response whose result is 0 goes to success; a null response fails the
    // comparison and lands in error.
    if (result?.result == 0){
        success(result.data)
    }else{
        // A null response or null resultNote gives error the text "null".
        error(result?.resultNote.toString())
    }
}
