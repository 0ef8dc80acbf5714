/*
 * Runs a command through su or sh -c and gathers the exit code, stdout and stderr. The error
 * stream is drained on a second thread while stdout is read here, and both reads finish before
 * waitFor.
 */
package com.vallaria.yoyobase.utils

import kotlin.concurrent.thread

/** 执行 shell 命令 */
object ShellUtils {

    class CommandResult(val result: Int, val successMsg: String, val errorMsg: String)

    @JvmStatic
    fun execCommand(command: String, isRoot: Boolean): CommandResult = try {
        val process = Runtime.getRuntime().exec(arrayOf(if (isRoot) "su" else "sh", "-c", command))
        // 错误流另开线程读：子进程写满它的管道时不会停住
        var err = ""
        val errReader = thread { err = process.errorStream.bufferedReader().readText() }
        val ok = process.inputStream.bufferedReader().readText()
        errReader.join()
        CommandResult(process.waitFor(), ok, err)
    } catch (e: Exception) {
        // Any exception, such as a missing su binary, gives result -1 with the exception text as
        // errorMsg.
        CommandResult(-1, "", e.toString())
    }
}
