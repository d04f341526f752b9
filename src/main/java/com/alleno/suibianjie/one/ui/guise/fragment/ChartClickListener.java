package com.alleno.suibianjie.one.ui.guise.fragment;

import android.view.View;

/**
 * Keeps a ChartFragment and forwards each click to its handler. The target must be a
 * ChartFragment.
 */
final class ChartClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View view) {
        ((ChartFragment) this.target)._lambda$_com_alleno_suibianjie_one_ui_guise_fragment_ChartFragment_lambda$1(view);
    }

    public ChartClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        dispatch(view);
    }
}
