/*
 * Computes MD5 digests of a file or a string and renders them as 32 lowercase hex characters
 * through toHex. A file is streamed through a FileChannel in fixed-size chunks into one reused
 * buffer. Any failure, and any file that is missing, unreadable or empty, yields an empty string
 * instead of an exception.
 */
package com.taobao.sophix.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5File(File file) {
        MessageDigest messagedigest;
        FileInputStream inputStream = null;
        FileChannel fileChannel = null;
        if (file != null) {
            // An empty file returns "" here rather than the MD5 of empty input, so callers cannot
            // tell it apart from a failure.
            if (file.exists() && file.canRead() && file.length() != 0) {
                try {
                    messagedigest = MessageDigest.getInstance("MD5");
                    inputStream = new FileInputStream(file);
                    fileChannel = inputStream.getChannel();
                    // 10 * 10240 = 102400 bytes per read.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(10 * 10240);
                    int len;
                    while ((len = fileChannel.read(byteBuffer)) != -1) {
                        // Only the first len bytes of the backing array are fed to the digest. The
                        // position is then reset so the next read overwrites the buffer from the
                        // start instead of filling the remaining space.
                        messagedigest.update(byteBuffer.array(), 0, len);
                        ((Buffer) byteBuffer).position(0);
                    }
                    return toHex(messagedigest.digest());
                } catch (Exception e) {
                    LogUtils.error("Md5Util", "getFileMD5", e);
                } finally {
                    // Runs on the normal return as well as after a caught exception.
                    FileUtils.closeQuietly(inputStream);
                    FileUtils.closeQuietly(fileChannel);
                }
            }
        }
        return "";
    }

    public static String md5String(String source) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null source throws inside the try, and
            // the catch leaves the result as "".
            result = toHex(messageDigest.digest(source.getBytes()));
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static String toHex(byte[] source) {
        StringBuilder sb = new StringBuilder(32);
        // Reads exactly 16 bytes, the MD5 digest length. The mask matters because the byte is
        // sign-extended: 0xA5 gives (…FA & 0xf) = 'a', then (0xA5 & 0xf) = '5', producing "a5".
        for (int i = 0; i < 16; i++) {
            sb.append(HEX_DIGITS[(source[i] >>> 4) & 0xf]);
            sb.append(HEX_DIGITS[source[i] & 0xf]);
        }
        return sb.toString();
    }
}
