package com.alleno.suibianjie.one.ui.guise.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Keeps an AlertDialog and forwards each focus change to a static ExpenseEditActivity handler.
 */
final class ExpenseEditFocusListener implements View.OnFocusChangeListener {
    private final AlertDialog target;

    private final void dispatch(View view, boolean hasFocus) {
        ExpenseEditActivity.onNoteFocusChange(this.target, view, hasFocus);
    }

    public ExpenseEditFocusListener(AlertDialog target) {
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        dispatch(view, hasFocus);
    }
}
