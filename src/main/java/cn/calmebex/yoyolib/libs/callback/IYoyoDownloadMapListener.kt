/*
 * Reports a finished map download by file path, or a failure with error info.
 */
package cn.calmebex.yoyolib.libs.callback

import com.vallaria.yoyonet.bean.info.ErrorInfo

/** 学习地图下载回调 */
interface IYoyoDownloadMapListener {
    fun onDownloadSuccess(path: String)
    fun onDownloadFail(info: ErrorInfo)
}
