/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), an outside service: the page and
 * session calls this app makes, recording nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
