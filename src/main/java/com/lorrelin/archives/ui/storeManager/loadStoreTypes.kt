/*
 * Shows loading through a callback, fetches store types over HTTP, and routes the outcome: result
 * code 0 sends the data to success, and any other code sends its note to error.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.StoreType
import com.lorrelin.archives.http.HttpUtil

/**
 * 获取门店类别
 */
suspend fun loadStoreTypes(
    loadingDialog: () -> Unit,
    success:(list:List<StoreType>)-> Unit,
    error:(error:String) -> Unit
){
    loadingDialog()
    val result  = HttpUtil.getStoreTypeAsync()
    if (result != null){
        if (result.result == 0){
            success(result.data)
        }else{
            error(result.resultNote.toString())
        }
    }else{
        // Here result is null, so error receives the string "null".
        error(result?.resultNote.toString())
    }
}
