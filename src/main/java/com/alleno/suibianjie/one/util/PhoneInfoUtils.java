/*
 * Reads the build's channel name from the app's own manifest meta-data.
 */
package com.alleno.suibianjie.one.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PhoneInfoUtils {
    /** The channel the build was made for: the manifest's UMENG_CHANNEL meta-data, or "". */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the entry is missing or the lookup fails, so callers get "" and never null.
        return "";
    }
}
