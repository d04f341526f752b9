package com.alleno.suibianjie.one.ui.guise.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Keeps an AlertDialog and forwards each focus change to a static ExpenseEditActivity handler. The
 * target must be an AlertDialog.
 */
final class ExpenseEditFocusListener implements View.OnFocusChangeListener {
    private final Object target;

    private final void dispatch(View view, boolean hasFocus) {
        ExpenseEditActivity._lambda$_com_alleno_suibianjie_one_ui_guise_activity_ExpenseEditActivity_lambda$3((AlertDialog) this.target, view, hasFocus);
    }

    public ExpenseEditFocusListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        dispatch(view, hasFocus);
    }
}
