/*
 * Decides whether the current device may be used, by combining a fixed minimum SDK, model/SDK
 * pairs registered into a shared static list, and system properties read through reflection.
 * isSupported returns true when forceEnabled is set; otherwise it returns the inverse of
 * isInBlackList. Entries only count if they are added before isSupported is called.
 */
package com.taobao.sophix.util;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.sophix.core.SophixConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SupportUtils {
    private static List<BlackListEntry> blackList = new ArrayList<>();
    private static boolean forceEnabled = false;

    /**
     * An sdk of 0 acts as a wildcard that matches every SDK version for that model. Duplicate
     * entries are harmless.
     */
    public static void addToBlackList(String model, int sdk) {
        LogUtils.debug("SupportUtils", "addModelToBlackList", "modelName", model, "sdkVersion", sdk);
        blackList.add(new BlackListEntry(model, sdk));
    }

    public static boolean isSupported() {
        // When forceEnabled is true, the blacklist checks and their log messages are skipped
        // entirely.
        return forceEnabled || !isInBlackList();
    }

    private static boolean isInBlackList() {
        String modelName = Build.MODEL;
        int sdk = Build.VERSION.SDK_INT;
        // Devices below API 14 are rejected before any entry is examined.
        if (sdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            LogUtils.errorMessage("SupportUtils", "isInBlackList", "don't support sdk " + sdk);
            return true;
        } else {
            for (BlackListEntry entry : blackList) {
                // Example: the entry ("X", 0) matches model X on both API 21 and API 23, while
                // ("X", 21) matches only API 21. Model names are compared exactly and
                // case-sensitively.
                if ((sdk == entry.sdkVersion || entry.sdkVersion == 0)
                        && modelName.equals(entry.modelName)) {
                    return true;
                }
            }
        }

        try {
            // Reaches a hidden platform class by reflection. Any failure here is logged and the
            // method falls through to "not blacklisted".
            Class sysPropClz = Class.forName("android.os.SystemProperties");
            Method get = sysPropClz.getDeclaredMethod("get", String.class);

            String yunVersion = (String) get.invoke(null, "ro.yunos.version");
            // A non-empty YunOS version property is taken to mean the device runs YunOS, which is
            // rejected below API 21.
            if (!TextUtils.isEmpty(yunVersion)) {
                LogUtils.info("SupportUtils", "isInBlackList", "yun os version", yunVersion);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    LogUtils.errorMessage("SupportUtils", "isInBlackList", "don't support this yun os device");
                    return true;
                }
            }

            // On SDK 23 a device with JIT enabled is unsupported unless JIT support is switched on
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                    && !SophixConfig.supportJit) {
                // Only the exact string "true" blocks the device; an empty, missing or "false"
                // value passes.
                String jitEnabled = (String) get.invoke(null, "dalvik.vm.usejit");
                if (!TextUtils.isEmpty(jitEnabled) && jitEnabled.equals("true")) {
                    LogUtils.errorMessage("SupportUtils", "isInBlackList", "don't support art device with jit enabled of low version");
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.error("SupportUtils", "isInBlackList", e);
        }
        // Reached when no rule matched, or when the reflective property lookup threw.
        return false;
    }

    /**
     * Immutable in practice once constructed; isInBlackList reads both fields directly.
     */
    private static class BlackListEntry {
        String modelName;
        int sdkVersion;

        BlackListEntry(String modelName, int sdkVersion) {
            this.modelName = modelName;
            this.sdkVersion = sdkVersion;
        }
    }

}
