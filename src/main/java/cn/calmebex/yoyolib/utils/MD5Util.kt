/*
 * Streams a file through MD5 in 8 KB chunks, so the whole file is never held in memory.
 */
package cn.calmebex.yoyolib.utils

import java.io.File
import java.security.MessageDigest

/** 文件 md5（小写十六进制） */
object MD5Util {
    fun digestFileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // The result is 32 lowercase hex digits; %02x prints each byte unsigned, so -1 becomes
        // "ff".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
