/*
 * Looks up resources through the App instance, so callers need no Context of their own.
 */
package com.alleno.suibianjie.one.util;

import android.support.v4.content.ContextCompat;

import com.alleno.suibianjie.one.global.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    public static String[] getStringArray(int arrayRes) {
        return App.getInstance().getResources().getStringArray(arrayRes);
    }

    public static List<String> getStringList(int arrayRes) {
        // Copied into an ArrayList because Arrays.asList is fixed-size; callers may add to or
        // remove from the returned list.
        return new ArrayList<>(Arrays.asList(getStringArray(arrayRes)));
    }
}
