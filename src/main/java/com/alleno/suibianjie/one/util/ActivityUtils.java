/*
 * Tells whether another app is installed by asking the PackageManager for its info.
 */
package com.alleno.suibianjie.one.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ActivityUtils {
    /** Whether the app with this package name is installed. */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when no package has this name, which gives the false
            // result.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
