/*
 * Computes HMAC-SHA1 over a string, byte array or file and returns the 20-byte result as 40
 * lowercase hex characters. It returns null on bad input or any error. Key and string are encoded
 * as UTF-8.
 */
package com.taobao.sophix.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * A null signString throws inside the try and also ends as null.
     */
    public static String hmacSha1String(String signString, String key) {
        try {
            return hmacSha1Bytes(signString.getBytes("utf-8"), key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hmacSha1Bytes(byte[] data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return null;
        }
        char[] hmacHexBytes;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1"));
            hmacHexBytes = toHex(mac.doFinal(data));
        } catch (Exception e) {
            return null;
        }

        if (hmacHexBytes == null) {
            return null;
        }
        return new String(hmacHexBytes);
    }

    /**
     * A missing file or empty key returns null before reading. The file is fed to the MAC in
     * 8192-byte chunks, so file size does not set memory use.
     */
    public static String hmacSha1File(File file, String key) {
        if ((file == null) || !file.exists() || TextUtils.isEmpty(key)) {
            return null;
        }
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1"));
            int len;
            byte[] buffer = new byte[8192];
            while ((len = is.read(buffer)) > -1) {
                mac.update(buffer, 0, len);
            }
            char[] hmacHexBytes = toHex(mac.doFinal());
            return (hmacHexBytes == null || hmacHexBytes.length <= 0) ? null : new String(hmacHexBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(is);
        }
        return null;
    }

    /**
     * Each byte becomes two characters, high nibble first. For example, byte -91 sign-extends to
     * 0xFFFFFFA5; masking gives 0xA0 >>> 4 = 10 and 0x05, so the output is "a5".
     */
    private static char[] toHex(byte[] aByte) {
        int i = 0;
        final int len = aByte.length;
        final char[] buf = new char[len << 1];
        for (int j = 0, k; j < len; j++) {
            k = aByte[j];
            buf[i++] = HEX_DIGITS[(k & 0xF0) >>> 4];
            buf[i++] = HEX_DIGITS[k & 0x0F];
        }
        return buf;
    }
}
