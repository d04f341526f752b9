package com.alleno.suibianjie.one.ui.guise.activity;

import android.view.View;

/**
 * Keeps an ExpenseEditActivity and forwards each click to its handler. The target must be that
 * activity, or the cast fails.
 */
final class ExpenseEditClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View view) {
        ((ExpenseEditActivity) this.target)._lambda$_com_alleno_suibianjie_one_ui_guise_activity_ExpenseEditActivity_lambda$1(view);
    }

    public ExpenseEditClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        dispatch(view);
    }
}
