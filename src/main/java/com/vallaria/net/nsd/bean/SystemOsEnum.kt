/*
 * Each entry carries its system as a lowercase string, for example "android".
 */
package com.vallaria.net.nsd.bean

/** 设备系统 */
enum class SystemOsEnum(val system: String) {
    ANDROID("android"),
    WINDOWS("windows")
}
