// Stand-in for com.xxoo.net.net: RSA encryption with the API server's public key (PKCS#1 padding, Base64 out).
package com.xxoo.net.net.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA-encrypts UTF-8 text under a fixed X.509 public key and returns unwrapped Base64.
 */
public class RSAUtil {

    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJzeOoOhDIE/FyW5+cDtAbiA/JlC5zu0AgXhPkJgbnt34F2og4GPdr4OzwRCX38sC7o4xWNnrLtSE0aOeL6An6sCAwEAAQ==";

    public static String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT))));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
