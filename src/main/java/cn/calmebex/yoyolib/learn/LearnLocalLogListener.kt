/*
 * Suspend callbacks for learning progress (percent, message, remaining milliseconds) and for the
 * final result code.
 */
package cn.calmebex.yoyolib.learn

/** 一键学习进度与结果 */
interface LearnLocalLogListener {
    suspend fun onEventProcess(process: Int, message: String, time: Long)
    suspend fun onEventResult(code: Int, message: String)
}
