/*
 * Shows a loading dialog, sends a ProPackChangeBean through HttpUtil, logs the returned data as
 * JSON, then calls success with the returned string or error with the note.
 */
package com.lorrelin.documents.ui.proPackage

import com.google.gson.Gson
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.proPack.ProPackChangeBean
import com.lorrelin.documents.http.HttpUtil

suspend fun changeProPackMasterLoad(loadingDialog: () -> Unit,
                                    data: ProPackChangeBean,
                                    success: (String) -> Unit,
                                    error: (msg: String) -> Unit){
    loadingDialog()
    val result = HttpUtil.upProPackMasterAsync(data)
    MyLog.i("修改返回：${Gson().toJson(result?.data)}")
    // A null response fails this check and is reported through error.
    if (result?.result == 0){
        success(result.data)
    }else{
        error(result?.resultNote.toString())
    }
}
