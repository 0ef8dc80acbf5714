/*
 * Logs the time between recognitions and the local log count. The count is logged only when AI
 * activation is on.
 */
package cn.calmebex.yoyolib.match.log

import com.vallaria.yoyobase.log.logD
import com.vallaria.yoyodata.utils.ScBaseConfig

/** 识别日志上传：未激活时不上传，日志留在本地库 */
object UploadLogManager {
    /**
     * Zero means there was no earlier call, so the first call logs no interval.
     */
    private var lastTime = 0L

    fun doPrintTime() {
        val now = System.currentTimeMillis()
        if (lastTime > 0) logD("识别>>距上次识别 ${now - lastTime}ms")
        lastTime = now
    }

    fun intervalUploadLocalImageLog() {
        if (!ScBaseConfig.isActivateStatusAi) return
        logD("日志>>本地日志 ${cn.calmebex.yoyolib.data.db.AppDatabase.getInstance().logMatchInfoDao.count()} 条")
    }
}
