/*
 * Decrypts raw bytes with an RSA private key given as Base64 PKCS8 text, using PKCS1 padding. Bad
 * key text or wrong ciphertext surfaces to the caller as an exception.
 */
package com.lorrelin.integrationPayment.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA 私钥解密（私钥为 Base64 的 PKCS8） */
public class RSAUtils {
    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(spec));
        return cipher.doFinal(data);
    }
}
