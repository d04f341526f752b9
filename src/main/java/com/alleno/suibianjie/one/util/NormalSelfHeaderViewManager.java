/*
 * Colours a SwipeRefreshLayout's spinner with the app's main and accent colours; the context is
 * kept only to resolve them.
 */
package com.alleno.suibianjie.one.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alleno.suibianjie.one.R;

/**
 * The app's usual refresh header: the spinner in the app's colours.
 */
public class NormalSelfHeaderViewManager {
    private final Context mContext;

    public NormalSelfHeaderViewManager(Context context) {
        mContext = context;
    }

    public void applyTo(SwipeRefreshLayout layout) {
        // The spinner cycles through these colours in this order.
        layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.main_color),
                ContextCompat.getColor(mContext, R.color.colorAccent));
    }
}
