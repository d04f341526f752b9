/*
 * Routes clicks to ExpenseEditActivity.onViewClick with the clicked View, so one instance can be
 * set on several views; the target passed in must be non-null.
 */
package com.alleno.suibianjie.one.ui.guise.activity;

import android.view.View;

/**
 * Keeps an ExpenseEditActivity and forwards each click to its handler.
 */
final class ExpenseEditClickListener implements View.OnClickListener {
    private final ExpenseEditActivity target;

    private final void dispatch(View view) {
        this.target.onViewClick(view);
    }

    public ExpenseEditClickListener(ExpenseEditActivity target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        dispatch(view);
    }
}
