/*
 * Logs how many files the given directory holds, then runs the optional callback.
 */
package cn.calmebex.yoyolib.utils

import com.blankj.utilcode.util.FileUtils
import com.vallaria.yoyobase.log.logI

/** 上传崩溃日志：云端不在，日志保留在本地目录 */
fun uploadCrash(path: String, action: (() -> Unit)?) {
    logI("崩溃日志>>本地保留 ${FileUtils.listFilesInDir(path).size} 个文件")
    action?.invoke()
}
