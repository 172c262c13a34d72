package com.bytedance.sdk.shortplay.internal;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request/response body cipher shared with the short-play server: AES-128/ECB/PKCS5Padding,
 * the key being the UTF-8 bytes of the 16-character key string (NetClient passes
 * IdHashUtil.sign(salt)). Returns null when the key or data is unusable.
 */
public final class CipherUtil {

    @Nullable
    public static byte[] encrypt(byte[] data, String key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    @Nullable
    public static byte[] decrypt(byte[] data, String key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    @Nullable
    private static byte[] run(int mode, byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.log("cipher fail", e);
            return null;
        }
    }
}
