/*
 * Rebuilds learning data from locally stored recognition logs on an IO coroutine and reports
 * progress and the result through the suspend listener. Only logs with both a product code and a
 * file name count. The first maxSkuNum distinct codes, in log order, choose which logs are
 * processed. stopStudy sets a volatile flag that is checked before each log; it ends the run with
 * code 410 and no completion result.
 */
package cn.calmebex.yoyolib.learn

import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.match.AiMatchManager
import cn.calmebex.yoyolib.match.info.ConvertLog2LearnDataInfo
import com.norroro.engine.enums.MapMarkModeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 一键学习：用本地已标记的识别日志重新生成学习数据 */
class LearningLocalLog {
    /**
     * Volatile because stopStudy writes it from another thread while the coroutine reads it.
     */
    @Volatile
    private var stop = false

    fun matchingStudy(maxSkuNum: Int, listener: LearnLocalLogListener) {
        stop = false
        CoroutineScope(Dispatchers.IO).launch {
            val logs = AppDatabase.getInstance().logMatchInfoDao.getLearnLogInfoV2()
                .filter { !it.sku_code.isNullOrEmpty() && it.filename.isNotEmpty() }
            // A maxSkuNum of 0 selects no products, so the run reports completion with 0 entries
            // and never divides by zero.
            val skus = logs.map { it.sku_code }.distinct().take(maxSkuNum).toSet()
            val todo = logs.filter { it.sku_code in skus }
            val start = System.currentTimeMillis()
            todo.forEachIndexed { i, log ->
                if (stop) {
                    listener.onEventResult(410, "一键学习已终止")
                    return@launch
                }
                AiMatchManager.createLearnedDataByLog(ConvertLog2LearnDataInfo(log.filename, log.sku_code.orEmpty(), MapMarkModeType.NORMAL_MODE.type))
                val done = i + 1
                // Remaining time is the average time per log times the logs left. For example, 4
                // of 10 done in 2000 ms gives 500 × 6 = 3000 ms.
                val left = (System.currentTimeMillis() - start) / done * (todo.size - done)
                listener.onEventProcess(done * 100 / todo.size, "正在学习 ${log.sku_name}", left)
            }
            listener.onEventResult(0, "学习完成，共 ${todo.size} 条")
        }
    }

    fun stopStudy() {
        stop = true
    }
}
