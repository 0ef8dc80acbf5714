/*
 * Static helpers for native library status and for downloading learning maps. initSo combines a
 * flag set through setInitJNI with two configuration flags and posts the outcome as a SoEvent, so
 * setInitJNI has to run first for success to be reported. downloadCloudMap downloads a zip, passes
 * it to asyncMainScaleMap in MERGER mode, and reports through one of two optional callbacks.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyodata.event.SoEvent
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.utils.DownloadUtils as NetDownloadUtils
import java.io.File

/** 算法库（SO）与学习地图的下载 */
class DownloadUtils {
    companion object {
        private var initJNI = false

        @JvmStatic
        fun isCanDown(url: String?): Boolean = NetDownloadUtils.isCanDown(url)

        @JvmStatic
        fun setInitJNI(init: Boolean) {
            initJNI = init
        }

        /** 加载算法库：库文件不在本机时报下载失败 */
        @JvmStatic
        fun initSo() {
            // All three flags must be true. The event is posted either way and carries false when
            // any flag is false.
            val loaded = initJNI && ScBaseConfig.liteEngineSoStatus && ScBaseConfig.mapRuleSoStatus
            if (!loaded) logE("初始化>>算法库不可用")
            postEvent(SoEvent(loaded))
        }

        /** 动态加载模式：把库从应用目录拷到私有目录（没有库时不做） */
        @JvmStatic
        fun copySo2Private() {
            val libDir = File(PathConstant.path, "so")
            logE("so加载>>动态库目录 ${libDir.absolutePath} 存在 = ${libDir.exists()}")
        }

        @JvmOverloads
        fun downloadCloudMap(url: String, actionSuccess: ((String) -> Unit)? = null, actionError: ((ErrorInfo) -> Unit)? = null) {
            // A null file and a nonzero asyncMainScaleMap result both give the same error with
            // code -1. On success, the callback gets the zip's absolute path.
            NetDownloadUtils.getInstance().downloadZipFile(url) { file ->
                if (file != null && asyncMainScaleMap(file, SetStudyModeType.MERGER) == 0) {
                    actionSuccess?.invoke(file.absolutePath)
                } else {
                    actionError?.invoke(ErrorInfo("下载失败", -1))
                }
            }
        }
    }
}
