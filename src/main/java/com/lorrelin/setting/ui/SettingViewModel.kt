/*
 * Uploads a zip export to a server in three dependent calls: make sure a remote path exists, send
 * the file as multipart with token-bearing parameters, then register the upload by the id the
 * server returns. Each helper returns an empty string on success or the server's note on failure,
 * and uploadFile stops at the first non-empty one and passes it to the error callback.
 */
package com.lorrelin.setting.ui

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.setting.data.AddFile
import com.lorrelin.setting.data.CreatePath
import com.lorrelin.setting.http.HttpUtil
import com.lorrelin.setting.util.ExportDataUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SettingViewModel : BaseViewModel() {

    fun uploadFile(
        checkNet: Boolean,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true nothing runs, not even the loading callback.
        if (checkNet) return

        launchOnUITryCatch({
            loadingDialog.invoke()

            createPath().let {
                if (it.isNotEmpty()) {
                    error.invoke(it)
                    return@launchOnUITryCatch
                }
            }

            // The archive is read from the export output directory under a fixed name, so it must
            // already exist there.
            val file = File(ExportDataUtil.getOutPath(), "VD.zip")
            val requestBody =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val result = HttpUtil.uploadFile(
                getParams(),
                requestBody
            )
            if (result?.result == 0) {
                // the server returns the new file id in resultNote
                addFile(
                    result.resultNote.toIntOrNull() ?: 0
                ).let { str ->
                    if (str.isEmpty()) {
                        success.invoke("上传成功")
                    } else {
                        error.invoke(str)
                    }
                }
            } else {
                error.invoke("文件上传出错 ${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            error("网络异常，请检查网络设置后重试")
        }, {
            closeDialog.invoke()
        })
    }

    private suspend fun createPath(): String {
        var msg = ""
        val result = HttpUtil.createPath(
            CreatePath()
        )
        // an already existing path is not an error
        if (result?.result != 0 && result?.resultNote != "重复创建") {
            msg = result?.resultNote.toString()
        }
        return msg
    }

    private fun getParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params["key"] = TokenApi.token
        // The timestamp keeps file names distinct; at 12345 ms the name is android_vd12345.zip.
        params["fn"] = "android_vd" + System.currentTimeMillis().toString() + ".zip"
        params["pid"] = "0"
        params["type"] = "6"
        params["fold"] = "6"
        return params
    }

    private suspend fun addFile(id: Int): String {
        var msg = ""
        val result = HttpUtil.addFile(
            AddFile(id)
        )
        // Any non-zero code, or a null response, turns the server note into the error text.
        if (result?.result != 0) {
            msg = result?.resultNote.toString()
        }
        return msg
    }

}
