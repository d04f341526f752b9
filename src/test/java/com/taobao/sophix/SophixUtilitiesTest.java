/*
 * Exercises the bundled utility classes through their public static calls. FileDecryptor gets
 * patches the test encrypts itself with JCE. Md5Util and HmacUtils are checked against known
 * digests, FileUtils on files in a TemporaryFolder, and LogUtils through Robolectric's ShadowLog.
 * The rule gives each test a fresh folder, which write and read wrap. SupportUtils, LogUtils and
 * HostConfig are changed through static calls and fields, so the LogUtils and HostConfig tests set
 * their values back at the end.
 */
package com.taobao.sophix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Base64;

import com.alibaba.mtl.log.e.p;
import com.taobao.sophix.server.HostConfig;
import com.taobao.sophix.util.FileDecryptor;
import com.taobao.sophix.util.FileUtils;
import com.taobao.sophix.util.HmacUtils;
import com.taobao.sophix.util.LogUtils;
import com.taobao.sophix.util.Md5Util;
import com.taobao.sophix.util.SupportUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The bundled hot-fix SDK and log utilities, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class SophixUtilitiesTest {
    /**
     * Plain bytes that every decryption here must give back exactly.
     */
    private static final byte[] PATCH = "class patch { int fixed = 1; }".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, byte[] data) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void decryptPatchOpensTheRsaTokenAndTheZippedCbcPatch() throws Exception {
        // A fresh RSA pair per run: the token is aesKey|iv encrypted with the public key, and
        // decryptPatch gets the PKCS#8 private key in Base64.
        KeyPair rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String aesKey = "0123456789abcdef";
        String iv = "fedcba9876543210";
        Cipher tokenCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        tokenCipher.init(Cipher.ENCRYPT_MODE, rsa.getPublic());
        // Key and IV are 16 ASCII characters each, so 16 bytes: an AES-128 key and the one IV size
        // AES in CBC accepts.
        String token = Base64.encodeToString(tokenCipher.doFinal((aesKey + "|" + iv).getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        File src = new File(folder.getRoot(), "patch.zip");
        // The ciphertext is stored as the zip entry patch.jar; decryptPatch must leave the plain
        // bytes in dest.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(src))) {
            zip.putNextEntry(new ZipEntry("patch.jar"));
            zip.write(aes.doFinal(PATCH));
        }
        File dest = new File(folder.getRoot(), "patch.dex");
        String privateKey = Base64.encodeToString(rsa.getPrivate().getEncoded(), Base64.DEFAULT);

        assertTrue(FileDecryptor.decryptPatch(src.getPath(), dest.getPath(), token, privateKey));
        assertArrayEquals(PATCH, read(dest));

        String otherKey = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair()
                .getPrivate().getEncoded(), Base64.DEFAULT);
        // A private key from another pair cannot open the token, so the call must return false;
        // writing to dest + "2" keeps the earlier output apart.
        assertFalse(FileDecryptor.decryptPatch(src.getPath(), dest.getPath() + "2", token, otherKey));
    }

    @Test
    public void aesFilesAreDecryptedInPlaceAndAWrongKeyLeavesThemAsTheyWere() throws Exception {
        String key = "k3y-for-patches!";
        Cipher ecb = Cipher.getInstance("AES/ECB/PKCS5Padding");
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] ecbData = ecb.doFinal(PATCH);
        File old = write("old.patch", ecbData);
        // "wrong-key-16byte" is also 16 bytes, like the real key, so the false result is not about
        // key length; the file must stay byte for byte as it was.
        assertFalse(FileDecryptor.decryptAesEcbFile(old.getPath(), "wrong-key-16byte"));
        assertArrayEquals(ecbData, read(old));
        assertTrue(FileDecryptor.decryptAesEcbFile(old.getPath(), key));
        assertArrayEquals(PATCH, read(old));

        // SHA-1 gives 20 bytes; Arrays.copyOf keeps the first 16 for an AES-128 key.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
        // Plain "AES" takes the provider's default mode and padding, ECB with PKCS5 on the JDK.
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha1, 16), "AES"));
        byte[] newData = aes.doFinal(PATCH);
        File current = write("new.patch", newData);
        assertFalse(FileDecryptor.decryptAesFile(current.getPath(), "another key"));
        assertArrayEquals(newData, read(current));
        assertTrue(FileDecryptor.decryptAesFile(current.getPath(), key));
        assertArrayEquals(PATCH, read(current));
    }

    @Test
    public void digestsAndHmacs() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5String("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5File(write("abc", "abc".getBytes(StandardCharsets.UTF_8))));
        // An empty file gives an empty string, not the MD5 of zero bytes.
        assertEquals("", Md5Util.md5File(write("empty", new byte[0])));

        String fox = "The quick brown fox jumps over the lazy dog";
        String expected = "de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9";
        // The string, byte and file forms must all give the same hex digest under key "key".
        assertEquals(expected, HmacUtils.hmacSha1String(fox, "key"));
        assertEquals(expected, HmacUtils.hmacSha1Bytes(fox.getBytes(StandardCharsets.UTF_8), "key"));
        assertEquals(expected, HmacUtils.hmacSha1File(write("fox", fox.getBytes(StandardCharsets.UTF_8)), "key"));
        // An empty key and a missing file each give null instead of throwing.
        assertNull(HmacUtils.hmacSha1String(fox, ""));
        assertNull(HmacUtils.hmacSha1File(new File(folder.getRoot(), "missing"), "key"));
    }

    @Test
    public void aListedModelIsRefusedForItsSdkOrEverySdk() {
        assertTrue(SupportUtils.isSupported());
        SupportUtils.addToBlackList("another phone", 0);
        // Another model at 0 and this model at SDK_INT - 1 both leave the device supported; this
        // model at 0 refuses it. The test removes nothing afterwards.
        SupportUtils.addToBlackList(Build.MODEL, Build.VERSION.SDK_INT - 1);
        assertTrue(SupportUtils.isSupported());
        SupportUtils.addToBlackList(Build.MODEL, 0);
        assertFalse(SupportUtils.isSupported());
    }

    @Test
    public void filesAreCopiedAndDirectoriesClearedButForTheKeptFiles() throws Exception {
        File dir = folder.newFolder("dir");
        File keep = new File(dir, "keep");
        Files.write(keep.toPath(), PATCH);
        File sub = new File(dir, "sub");
        sub.mkdirs();
        Files.write(new File(sub, "gone").toPath(), PATCH);
        File copy = new File(dir, "copy");
        FileUtils.copyFile(keep, copy);
        assertArrayEquals(PATCH, read(copy));

        // Only keep remains: both the copy and the non-empty subdirectory sub are removed.
        FileUtils.clearDirectoryExcept(dir, new File[]{keep});
        assertEquals(Arrays.asList("keep"), Arrays.asList(dir.list()));
        // A null must be accepted without throwing; the cast fixes the argument's type.
        FileUtils.closeQuietly((java.io.Closeable) null);
    }

    @Test
    public void logsBelowTheLevelOrWhenDisabledAreDropped() {
        LogUtils.setEnabled(true);
        LogUtils.setLevel(LogUtils.LogLevel.W);
        LogUtils.info("T", "hidden");
        // Level W drops the info line and the disabled switch drops the error, so one entry
        // reaches tag Sophix.T: extra arguments become key: value pairs, the unpaired "odd" is
        // appended as is, and the line starts with a space.
        LogUtils.warnMessage("T", "shown", "key", "value", "odd");
        LogUtils.setEnabled(false);
        LogUtils.errorMessage("T", "off");
        LogUtils.setEnabled(true);
        LogUtils.setLevel(LogUtils.LogLevel.I);
        assertEquals(1, ShadowLog.getLogsForTag("Sophix.T").size());
        assertEquals(" shown key: value odd", ShadowLog.getLogsForTag("Sophix.T").get(0).msg);
    }

    @Test
    public void aHostIsChosenOnlyWhenNoneIsSet() {
        String first = HostConfig.host;
        HostConfig.initHost(1, false);
        assertEquals(first, HostConfig.host);
        HostConfig.host = "";
        HostConfig.initHost(3, false);
        assertEquals("", HostConfig.host);
        HostConfig.initHost(1, false);
        assertEquals("pre-hotfix-api.vendor.example", HostConfig.host);
        assertEquals("http://", HostConfig.protocol);
        HostConfig.host = first;
        HostConfig.protocol = "https://";
    }

    @Test
    public void logParametersAreEncodedAndJoined() {
        assertEquals("", p.convertObjectToString(null));
        assertEquals("2.5", p.convertObjectToString(2.5f));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page name", "首页");
        params.put("empty", "");
        Map<String, String> encoded = p.b(params);
        assertEquals(1, encoded.size());
        assertEquals("%E9%A6%96%E9%A1%B5", encoded.get("page+name"));
        params.put("count", "3");
        assertEquals("page name=首页,empty=,count=3", p.d(params));
    }

    /**
     * The static imports from Assert lack assertArrayEquals, so this helper passes byte arrays on
     * to it.
     */
    private static void assertArrayEquals(byte[] expected, byte[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }
}
