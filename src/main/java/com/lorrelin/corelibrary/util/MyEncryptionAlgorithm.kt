package com.lorrelin.corelibrary.util

import java.security.MessageDigest

/**
 * Hashes the string's UTF-8 bytes; %02x keeps leading zeros, so every byte gives exactly two
 * characters.
 */
object MyEncryptionAlgorithm {

    /** MD5 摘要，32 位小写十六进制 */
    fun toMD5(content: String): String =
        MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
