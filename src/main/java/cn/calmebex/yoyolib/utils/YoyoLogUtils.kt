/*
 * In debug mode, messages go out at debug level; otherwise they go out at info level.
 */
package cn.calmebex.yoyolib.utils

import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyodata.utils.ScBaseConfig

/** 调试模式下的日志 */
object YoyoLogUtils {
    @JvmStatic
    fun d(msg: String) {
        if (ScBaseConfig.debugMode) SLogUtils.d(msg) else SLogUtils.i(msg)
    }
}
