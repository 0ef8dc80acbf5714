/*
 * Logs each message to logcat at once, then stores it with operator, branch and terminal fields in
 * the local log table on one background thread, so rows go in in call order without blocking the
 * caller.
 */
package com.lorrelin.vpaylib.utils

import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.bean.log.VLog
import com.lorrelin.vpaylib.commom.Parameter
import com.lorrelin.vpaylib.database.VPayDatabase
import java.util.concurrent.Executors

/** 威支付操作日志：写入本地库 log 表 */
class VPayOperLogManager private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    fun addLog(content: String?) {
        VPayLog.i(content)
        // The record is built on the calling thread, so it keeps the time and shared parameter
        // values of the moment of the call.
        val log = VLog.Log(date = VPayTimeUtil.GetDateTimeMillis(), content = content, operator = Parameters.OperId,
            vpayNo = Parameter.sBwNo, jh = Parameter.JH, branchNo = Parameters.BranchNo)
        executor.execute {
            try {
                VPayDatabase.getInstance()?.VLogDao()?.insertItem(log)
            } catch (e: Exception) {
                VPayLog.e("日志保存失败：$e")
            }
        }
    }

    /**
     * The throwable's message is appended with no separator, and a null throwable adds the text
     * "null", e.g. ("error: ", null) logs "error: null".
     */
    fun addLog(content: String?, e: Throwable?) = addLog("$content${e?.message}")

    companion object {
        private val instance = VPayOperLogManager()

        @JvmStatic fun getInstance() = instance
    }
}
