/*
 * yoyo_code defaults to 0 and the texts to empty strings, so none is null on construction.
 */
package com.vallaria.ui.common.info

/** 图标的介绍信息 */
class ItemYoyoInfo {
    var yoyo_code: Int = 0
    var introduce: String = ""
    var effect: String = ""
    var composition: String = ""
}
