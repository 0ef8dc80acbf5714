/*
 * Derives every SDK file location from one root directory. Paths are recomputed on each read, so
 * changing the root moves all derived paths. When no root is set, a yoyo folder under the app's
 * files directory is used.
 */
package cn.calmebex.yoyolib.utils

import com.vallaria.yoyobase.App

/** SDK 的文件目录 */
object PathConstant {
    private var rootPath: String = ""

    /** 根目录（配置 rootPath，未配置时为应用私有目录） */
    var path: String
        get() = rootPath.ifEmpty { App.getFilesDir().absolutePath + "/yoyo/" }
        set(value) {
            // Adds a trailing slash so joins such as path + "log" stay separate; "/sdcard/x"
            // becomes "/sdcard/x/". An empty value restores the default root.
            rootPath = if (value.isEmpty() || value.endsWith("/")) value else "$value/"
        }

    val pathSku get() = path + "skupath"
    val pathSkuAdd get() = path + "skuadd"
    val pathSkuExport get() = "$pathSku/export"
    val pathStudySkuMapZip get() = "$pathSkuAdd/study_map.zip"
    val pathLog get() = path + "log"
    val pathCrash get() = path + "crash"
    val pathShortCuts get() = path + "shortcuts/"
    val snLogPath get() = path + "sn"

    /**
     * Renames the JVM getter so it does not clash with getDataPath below, which Java callers use.
     */
    @get:JvmName("dataPathValue")
    val dataPath get() = "$pathSku/data.txt"

    fun getDataPath() = dataPath

    fun getPathRecog() = path + "recog"
}
