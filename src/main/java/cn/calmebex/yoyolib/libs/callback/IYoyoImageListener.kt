/*
 * Receives icon match information as a string that may be null.
 */
package cn.calmebex.yoyolib.libs.callback

/** 图标匹配信息回调 */
interface IYoyoImageListener {
    fun onImageInfo(info: String?)
}
