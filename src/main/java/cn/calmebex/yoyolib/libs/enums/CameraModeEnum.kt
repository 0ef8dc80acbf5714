/*
 * Two camera modes, each carrying an integer code, 0 or 1.
 */
package cn.calmebex.yoyolib.libs.enums

/** 相机模式 */
enum class CameraModeEnum(val code: Int) {
    Normal(0),
    Usb(1)
}
