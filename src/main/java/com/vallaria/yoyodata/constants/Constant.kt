/*
 * Mutable process-wide settings held only in memory; nothing here persists them.
 */
package com.vallaria.yoyodata.constants

/** 运行时常量 */
object Constant {
    /** 截图坐标的缩放比例 */
    var scaleImage = 1f

    var isShowLog = false

    /** 七牛上传配置（json） */
    @JvmField
    var confIcon: String = ""
}
