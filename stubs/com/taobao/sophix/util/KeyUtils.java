/*
 * Stand-in for the hot-fix SDK's KeyUtils, whose class is not in the tree and no registry serves:
 * deriveKey gives the text FileDecryptor.decryptAesFile hashes into its AES key. Here the key is used
 * as it is given.
 */
package com.taobao.sophix.util;

public class KeyUtils {
    public static String deriveKey(String key) {
        return key;
    }
}
