/*
 * Both directions go through run(), which builds a fresh Cipher on every call, so calls share no
 * cipher state. Output is the raw cipher bytes, with no encoding applied.
 */
package com.bytedance.sdk.shortplay.internal;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request/response body cipher shared with the short-play server: AES-128/CBC/PKCS5Padding,
 * key and IV both the UTF-8 bytes of the 16-character key string (NetClient passes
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
            // The key string must give exactly 16 UTF-8 bytes. AES would accept 24 or 32, but a
            // CBC IV must be 16 bytes, so any other length makes init throw and the method return
            // null.
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.log("cipher fail", e);
            return null;
        }
    }
}
