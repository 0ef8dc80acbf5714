/*
 * Supplies device details and file paths to the network module and receives scale data from it as
 * JSON strings.
 */
package com.vallaria.yoyonet

/** 网络模块向 SDK 取设备信息、处理网页传秤 */
interface NetCallback {
    val serialId: String?
    val scaleCode: String?
    val isDebug: Boolean
    val system: String?
    val pathSku: String
    val pathShortCuts: String
    fun scaleFinish()
    fun deleteScaleData(jsonStr: String)
    fun setScaleData(jsonStr: String)
}
