/*
 * Five version strings, each empty until the reply is filled in.
 */
package cn.calmebex.yoyolib.libs.bean.response

/** 版本信息 */
class GetVersionReply {
    var sdkVersion: String = ""
    var matchingVersion: String = ""
    var identifyVersion: String = ""
    var cameraVersion: String = ""
    var machineVersion: String = ""
}
