/*
 * Checks that toMD5 returns the 32-character lowercase hex MD5 digest of a short string.
 */
package com.lorrelin.corelibrary.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** 海信上传的签名：32 位小写 MD5 */
class MyEncryptionAlgorithmTest {
    @Test
    fun md5OfSign() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyEncryptionAlgorithm.toMD5("abc"))
    }
}
