package com.vallaria.yoyobase.utils

/** 执行 shell 命令 */
object ShellUtils {

    class CommandResult(val result: Int, val successMsg: String, val errorMsg: String)

    @JvmStatic
    fun execCommand(command: String, isRoot: Boolean): CommandResult = try {
        val process = Runtime.getRuntime().exec(arrayOf(if (isRoot) "su" else "sh", "-c", command))
        val ok = process.inputStream.bufferedReader().readText()
        val err = process.errorStream.bufferedReader().readText()
        CommandResult(process.waitFor(), ok, err)
    } catch (e: Exception) {
        CommandResult(-1, "", e.toString())
    }
}
