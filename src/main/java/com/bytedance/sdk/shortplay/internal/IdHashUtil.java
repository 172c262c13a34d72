/*
 * Produces short random ids and digest strings for the network layer. randomId gives a
 * random-length slice of an MD5 of a fresh UUID, and randomTag gives a fixed slice of a UUID. sign
 * derives a 16-character key from the configured securityKey plus an id, and sha1Sorted hashes
 * four values in an order-independent way. Every hash goes through digest, which yields null on
 * empty input or an unknown algorithm, and then through toHex, which turns null into an empty
 * string rather than throwing.
 */
package com.bytedance.sdk.shortplay.internal;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public final class IdHashUtil {

    /**
     * One SecureRandom shared by all callers; here it only chooses how long each randomId is.
     */
    private static final Random random = new SecureRandom();

    /**
     * 生成 6-12 位的随机十六进制字符串
     */
    public static String randomId() {
        // nextInt(7) returns 0..6, so count is always 6..12. A draw of 3, for example, gives a
        // 9-character id.
        int count = 6 + random.nextInt(7);
        try {
            String idString = md5Text(UUID.randomUUID().toString());
            // A successful MD5 is 32 hex characters, longer than any count, so it is always cut.
            // An empty result from a failed digest is returned as it is.
            if (idString.length() > count) {
                return idString.substring(0, count);
            }
            return idString;
        } catch (Throwable ignored) {

        }
        return String.valueOf(count);
    }

    public static String randomTag() {
        try {
            String s = UUID.randomUUID().toString();
            // A UUID string is 36 characters long; taking indexes 1..3 plus the last four always
            // gives a 7-character tag.
            return s.substring(1, 4) + s.substring(s.length() - 4);
        } catch (Throwable ignored) {
        }
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * MD5 of securityKey followed by id, lowercased, first 16 hex characters. encryptBody and
     * decryptResponse both derive their cipher key this way, so a response is decoded with the key
     * built from the same salt that its request sent. It needs ShortPlaySdk's config to be set,
     * which init does only after validation.
     */
    public static String sign(String id) {
        String securityKey = ShortPlaySdk.getConfig().securityKey;
        return md5Text(String.format(Locale.getDefault(), "%s%s", securityKey, id))
                .toLowerCase().substring(0, 16);
    }

    private static String md5Text(String text) {
        if (text == null || text.length() <= 0) {
            return "";
        }
        // getBytes() uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        return md5Hex(text.getBytes());
    }

    private static String md5Hex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        try {
            byte[] digest = digest(bytes, "MD5");
            return toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String toHex(byte[] array) {
        if (array == null) {
            return "";
        }
        int len = array.length;
        if (len <= 0) {
            return "";
        }
        // Each byte becomes two characters, so n bytes give 2n chars; an MD5's 16 bytes give 32,
        // and a SHA-1's 20 give 40.
        char[] chars = new char[len << 1];
        int index = 0;
        for (byte b : array) {
            // b >> 4 sign-extends negative bytes, and & 0x0F keeps only the high nibble. For
            // example, (byte) 0xAB is -85, and -85 >> 4 is -6; masked, that is 0xA, giving 'A',
            // while the low nibble gives 'B'.
            chars[index++] = HEX_DIGITS[b >> 4 & 0x0F];
            chars[index++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Reads exactly values[0..3], drops nulls, sorts the rest, concatenates them and returns the
     * uppercase SHA-1 hex. Because of the sort, ("b", "a", null, "c") and ("c", null, "a", "b")
     * both hash "abc". If all four are null, the text is empty, digest returns null and the result
     * is "".
     */
    public static String sha1Sorted(String... values) {
        try {
            ArrayList<String> strings = new ArrayList<>();
            // 只取前四个参数，不足四个时抛出异常并返回空串
            for (int i = 0; i < 4; i++) {
                String value = values[i];
                if (value != null) {
                    strings.add(value);
                }
            }
            Collections.sort(strings);
            StringBuilder text = new StringBuilder();
            for (String string : strings) {
                text.append(string);
            }
            byte[] bytes = text.toString().getBytes();
            return toHex(digest(bytes, "SHA1"));
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Returns null, not an exception, when data is null or empty or the algorithm cannot be
     * obtained; callers rely on toHex turning that into "".
     */
    private static byte[] digest(byte[] data, String algorithm) {
        if (data != null && data.length > 0) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                instance.update(data);
                return instance.digest();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

}
