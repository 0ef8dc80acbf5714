/*
 * The map-rule library version passes straight through to a stored setting. The recognition
 * library version is fetched again on each read.
 */
package cn.calmebex.yoyolib.utils

/** 地图规则库版本（记在设置里） */
var mapRuleSoVersion: String
    get() = com.vallaria.yoyodata.sp.mapRuleSoVersion
    set(value) {
        com.vallaria.yoyodata.sp.mapRuleSoVersion = value
    }

/** 识别库版本 */
val commSoVersion: String
    get() = getCommSoVersion()
