/*
 * Downloads a zip file into the directory at YoyoNetUtils.netCallback.pathSku and reports the
 * result through a callback. getInstance builds one shared instance with double-checked locking on
 * a @Volatile field. downloadZipFile checks the URL with isCanDown and then hands the transfer to
 * HttpRequest.download. The block gets the file when the download completes, and null on failure,
 * on an invalid URL or on any exception thrown while starting.
 */
package com.vallaria.yoyonet.utils

import android.util.Log
import cn.finalteam.okhttpfinal.FileDownloadCallback
import cn.finalteam.okhttpfinal.HttpRequest
import com.blankj.utilcode.util.FileUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyonet.YoyoNetUtils
import java.io.File
import okhttp3.Request

/**
 * 下载
 */
class DownloadUtils private constructor() {
    companion object {
        fun isCanDown(downloadUrl: String?): Boolean {
            if (downloadUrl == null) {
                return false
            }
            return try {
                // OkHttp's Request.Builder.url throws for a string that is not an http or https
                // URL, so the exception branch is what rejects bad input.
                val request: Request = Request.Builder().url(downloadUrl).build()
                request != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        @Volatile
        private var instance: DownloadUtils? = null

        fun getInstance(): DownloadUtils {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DownloadUtils()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 下载地图zip文件并存入指定的文件夹中
     * @param url 地图zip地址
     * @param block 下载好后执行的回调
     */
    fun downloadZipFile(url: String?, block:(File?) ->Unit) {
        // The directory is created first so that the download has somewhere to write.
        FileUtils.createOrExistsDir(YoyoNetUtils.netCallback.pathSku)
        // The timestamp gives each call a new name, such as sku_map_<millis>.zip, unless two calls
        // fall in the same millisecond.
        val file = File(
            YoyoNetUtils.netCallback.pathSku + "/sku_map_" + System.currentTimeMillis() + ".zip"
        )
        try {
            if (isCanDown(url)) {
                HttpRequest.download(url, file, object : FileDownloadCallback() {
                    override fun onDone() {
                        super.onDone()
                        block.invoke(file)
                    }

                    override fun onFailure() {
                        super.onFailure()
                        block.invoke(null)
                    }
                })
            }else{
                // On this path the callback gets null.
                SLogUtils.e("下载失败,下载地址异常")
                block.invoke(null)
            }
        } catch (e: Exception) {
            // This catches exceptions thrown while the download is starting; failures during the
            // transfer reach onFailure instead.
            SLogUtils.e(Log.getStackTraceString(e))
            block.invoke(null)
        }
    }
}
