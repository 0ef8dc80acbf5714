/*
 * Shows the loading indicator, sends the delete request through HttpUtil and routes the reply:
 * result 0 passes the server's update_time to success, and any other result passes resultNote as
 * text to error.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.DeletePlanStore
import com.lorrelin.documents.data.deliveryplan.DeletePlanStoreResult
import com.lorrelin.documents.http.HttpUtil

suspend fun deleteStoreData(loadingDialog : ()->Unit, data : DeletePlanStore, success : (Long)->Unit, error : (String)->Unit){
    loadingDialog()
    // The let block always yields Unit, so the elvis branch runs only for a null response, which
    // reports the text "null".
    HttpUtil.deletePlanStoreAsync(data)?.let {
        if(it.result == 0){
            success(it.data.update_time)
        }else{
            error(it.resultNote.toString())
        }
    }?: error(null.toString())
}
