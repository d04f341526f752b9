/*
 * Turns an encrypted, zipped patch into a plain file, and decrypts single-file patches in place.
 * decryptPatch runs three steps in a fixed order. First, an RSA-decrypted token yields an AES key
 * and IV. Next, unzipFile extracts the first file from the archive beside it. Last, decryptByPair
 * writes the AES-CBC plaintext to a temporary file that is renamed to the destination.
 * decryptAesEcbFile and decryptAesFile stand alone: each decrypts into a temporary file in the
 * same folder and renames it over the input. Failures inside each step are logged and reported as
 * false or null.
 */
package com.taobao.sophix.util;

import android.util.Base64;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileDecryptor {

    /**
     * The token is decrypted before unzipping, so a bad token leaves the source archive untouched.
     * Any later failure has already deleted it inside unzipFile.
     */
    public static boolean decryptPatch(String srcPatch, String destPatch, String filePatch, String publicKey) {
        File src = new File(srcPatch);
        File dest = new File(destPatch);
        Pair<String, String> pair = decryptFileToken(filePatch, publicKey);
        if (pair == null) {
            return false;
        }
        String secretKey = pair.first;
        String initVector = pair.second;
        File file = unzipFile(src.getAbsolutePath(), src.getParent());
        if (file == null) {
            return false;
        }
        file = decryptByPair(file, secretKey, initVector);
        if (file == null) {
            return false;
        }
        return file.renameTo(dest);
    }

    /**
     * The key string is Base64-decoded and read as a PKCS#8 private key. The plaintext must be
     * UTF-8 with exactly two '|'-separated fields, the AES key and then the IV. For example, "k|v"
     * gives ("k","v"), but "k|v|w" or "k|" (whose trailing empty field split drops) gives null.
     */
    private static Pair<String, String> decryptFileToken(String src, String publicKey) {
        byte[] decrypt = null;
        try {
            byte[] data = Base64.decode(src, Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            byte[] key = Base64.decode(publicKey, Base64.DEFAULT);
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            decrypt = cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.error("DecryptUtils", "decryptFileToken", e);
        }
        if (decrypt != null) {
            try {
                // The pipe is escaped because a bare "|" in a regex is alternation and would match
                // empty strings.
                String[] split = new String(decrypt, "utf-8").split("\\|");
                if (split != null && split.length == 2) {
                    return new Pair<>(split[0], split[1]);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Extracts the archive and returns the first file entry that was written completely.
     */
    private static File unzipFile(String filePath, String dirPath) {
        ZipInputStream zipInputStream = null;
        File patch = new File(filePath);
        try {
            if (patch.exists()) {
                // Output goes to an "unzip" folder beside the archive, which is emptied first so
                // files from an earlier run do not remain.
                String destPath = dirPath + File.separator + "unzip";
                File destDir = new File(destPath);
                FileUtils.clearDirectory(destDir);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                zipInputStream = new ZipInputStream(new FileInputStream(patch));
                ZipEntry zipEntry;
                FileOutputStream fileOutputStream;
                File file;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String fileName = zipEntry.getName();
                    if (zipEntry.isDirectory()) {
                        // Directory entry names end in a separator, so the last character is
                        // dropped, e.g. "lib/" becomes "lib".
                        fileName = fileName.substring(0, fileName.length() - 1);
                        File childDir = resolveEntry(destDir, fileName);
                        childDir.mkdirs();
                    } else {
                        // resolveEntry and createNewFile sit outside the inner try. A rejected
                        // path or create failure therefore ends the whole extraction via the outer
                        // catch with null, while a write failure only moves on to the next entry.
                        file = resolveEntry(destDir, fileName);
                        file.createNewFile();
                        fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len;
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // of the archive, so this copies one entry.
                            while ((len = zipInputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len);
                                fileOutputStream.flush();
                            }
                            return file;
                        } catch (Exception e) {
                            LogUtils.warn("DecryptUtils", "unZipSingleFile unZip hotfix patch file error", e);
                        } finally {
                            FileUtils.closeQuietly(fileOutputStream);
                        }
                    }
                }
                return null;
            } else {
                LogUtils.errorMessage("DecryptUtils", "unZipSingleFile file don't exist");
            }
        } catch (Exception e) {
            LogUtils.warn("DecryptUtils", "unZipSingleFile unZip hotfix patch file error", e);
        } finally {
            FileUtils.closeQuietly(zipInputStream);
            // The archive is deleted whether extraction succeeded or not.
            patch.delete();
        }
        return null;
    }

    /**
     * Canonical paths resolve "..", so an entry such as "../x" landing outside destDir is refused
     * with an IOException. The separator in the prefix check keeps a sibling like "unzip2" from
     * passing as inside "unzip".
     */
    private static File resolveEntry(File destDir, String name) throws IOException {
        File entryFile = new File(destDir, name);
        String basePath = destDir.getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside target directory: " + name);
        }
        return entryFile;
    }

    /**
     * The key and IV are used as raw UTF-8 bytes, so they must encode to 16, 24 or 32 bytes and to
     * 16 bytes respectively. On success the encrypted input is deleted and the ".decrypt"
     * temporary file returned. On failure the partial output is deleted, the input is kept, and
     * null is returned.
     */
    private static File decryptByPair(File src, String secretKey, String initVector) {
        boolean success = true;
        FileInputStream fileInputStream = null;
        CipherInputStream cipherInputStream = null;
        FileOutputStream fileOutputStream = null;
        File parentFile = src.getParentFile();
        File dest = null;
        try {
            dest = File.createTempFile(src.getName(), ".decrypt", parentFile);
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            fileInputStream = new FileInputStream(src);
            cipherInputStream = new CipherInputStream(fileInputStream, cipher);
            fileOutputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = cipherInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            success = false;
            LogUtils.warn("DecryptUtils", "decryptByPair decrypt hotfix patch file error", e);
            if (dest != null) {
                dest.delete();
            }
        } finally {
            FileUtils.closeQuietly(fileInputStream);
            FileUtils.closeQuietly(cipherInputStream);
            FileUtils.closeQuietly(fileOutputStream);
        }
        if (!success) {
            return null;
        }
        src.delete();
        return dest;
    }

    /**
     * Uses AES/ECB with the key's UTF-8 bytes directly. The ".ldecrypt" temporary file replaces
     * the original only if the rename succeeds, and on an exception it is deleted and false
     * returned.
     */
    public static boolean decryptAesEcbFile(String file, String key) {
        File filepath = new File(file);
        CipherInputStream cis = null;
        OutputStream os = null;
        InputStream is = null;
        boolean success = false;
        File destFile = null;
        try {
            destFile = File.createTempFile(filepath.getName(), ".ldecrypt", filepath.getParentFile());
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  //AES for old patch file
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new SecureRandom());
            is = new FileInputStream(filepath);
            cis = new CipherInputStream(is, cipher);
            os = new FileOutputStream(destFile);
            int data;
            byte[] buffer = new byte[1024];
            while ((data = cis.read(buffer)) != -1) {
                os.write(buffer, 0, data);
            }
            if (destFile.renameTo(filepath)) {
                success = true;
            }
        } catch (Exception e) {
            if (destFile != null) {
                destFile.delete();
            }
            LogUtils.error("DecryptUtils", "oldAesDecrypt", e);
        } finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(cis);
            FileUtils.closeQuietly(os);
        }
        return success;
    }

    /**
     * Same in-place flow, but the key goes through KeyUtils.deriveKey and SHA-1, and the 20-byte
     * digest is cut to 16 bytes, giving AES-128 whatever the key's length. Bare "AES" leaves mode
     * and padding to the provider default.
     */
    public static boolean decryptAesFile(String file, String key) {
        File pathFile = new File(file);
        FileOutputStream fos = null;
        CipherInputStream cis = null;
        FileInputStream fis = null;
        boolean success = false;
        File destFile = null;
        try {
            fis = new FileInputStream(pathFile);
            destFile = File.createTempFile(pathFile.getName(), ".ldecrypt", pathFile.getParentFile());
            fos = new FileOutputStream(destFile);
            byte[] keyByte = KeyUtils.deriveKey(key).getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] keyDecode = messageDigest.digest(keyByte);
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyDecode, 16), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            cis = new CipherInputStream(fis, cipher);
            // CipherInputStream buffers whole blocks internally, so this 8-byte buffer only sets
            // how much is copied per call.
            byte[] buffer = new byte[8];
            int len;
            while ((len = cis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            if (destFile.renameTo(pathFile)) {
                success = true;
            }
        } catch (Exception e) {
            if (destFile != null) {
                destFile.delete();
            }
            LogUtils.error("DecryptUtils", "newAesDecrypt", e);
        } finally {
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(cis);
            FileUtils.closeQuietly(fis);
        }
        return success;
    }
}
