package com.alleno.suibianjie.one.util;

import android.widget.Toast;

import com.alleno.suibianjie.one.global.App;

public class ToastUtils {
    public static void showToast(String text) {
        // Uses the application context, so it can be called without an activity; shown for the
        // short duration.
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
