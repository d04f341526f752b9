/*
 * Small file helpers used by the decryption code: creating folders, copying files and streams,
 * emptying folders, and closing resources while ignoring close errors.
 */
package com.taobao.sophix.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.zip.ZipFile;

public class FileUtils {

    /**
     * Returns the path even when mkdirs fails, after only a warning, so the folder may not exist.
     */
    public static File ensureDirCreated(File dir, String name) {
        File fullPath = new File(dir, name);
        if (!fullPath.exists() && !fullPath.mkdirs()) {
            LogUtils.warnMessage("FileUtils","ensureDirCreated","fail to mkdirs",fullPath.getAbsolutePath());
        }
        return fullPath;
    }

    /**
     * Copies the whole source in one transferTo call from position 0. Both channels are closed
     * even when the copy throws, and the exception still propagates.
     */
    public static void copyFile(File src, File dest) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (!dest.exists()) {
                dest.createNewFile();
            }
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            closeQuietly(inChannel);
            closeQuietly(outChannel);
        }
    }

    /**
     * Neither stream is closed or flushed; the caller owns both.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4092];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static void clearDirectory(File dir) {
        clearDirectoryExcept(dir, null);
    }

    /**
     * Empties dir but keeps dir itself, and does nothing for a null, missing or non-directory
     * argument. Entries in except, matched by File.equals at every depth, are kept with their
     * contents. Other subfolders are emptied before their own delete.
     */
    public static void clearDirectoryExcept(File dir, File[] except) {
        if (null == dir || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (null == except || !Arrays.asList(except).contains(file)) {
                    if (file.isDirectory()) {
                        clearDirectoryExcept(file, except);
                    }
                    file.delete();
                }
            }
        }
    }

    /**
     * Close errors are swallowed so cleanup in finally blocks cannot replace an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {

            }
        }
    }

    public static void closeQuietly(ZipFile closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {

            }
        }
    }
}
