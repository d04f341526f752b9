package com.alleno.suibianjie.one.ui.guise.fragment;

import android.view.View;

/**
 * Keeps a ChartFragment and forwards each click to its handler.
 */
final class ChartClickListener implements View.OnClickListener {
    private final ChartFragment target;

    private final void dispatch(View view) {
        this.target.onMonthClick(view);
    }

    public ChartClickListener(ChartFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        dispatch(view);
    }
}
