/*
 * Decrypts Base64 gateway content with AES in ECB mode, using the key string's UTF-8 bytes
 * directly as the key and returning UTF-8 text.
 */
package com.lorrelin.integrationPayment.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 网关报文 AES 解密（AES/ECB/PKCS5Padding，Base64） */
public class AesUtil {
    public static String AESDncode(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes in UTF-8, otherwise init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
