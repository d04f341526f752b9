package com.alleno.suibianjie.one.ui.guise.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Keeps the activity and an EditText, both untyped, and passes the field with the pressed dialog
 * button to the activity's handler. The casts fail if the types differ.
 */
final class ExpenseEditDialogListener implements DialogInterface.OnClickListener {
    private final Object target;
    private final Object editText;

    private final void dispatch(DialogInterface dialogInterface, int which) {
        ((ExpenseEditActivity) this.target)._lambda$_com_alleno_suibianjie_one_ui_guise_activity_ExpenseEditActivity_lambda$2((EditText) this.editText, dialogInterface, which);
    }

    public ExpenseEditDialogListener(Object target, Object editText) {
        this.target = target;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dispatch(dialogInterface, which);
    }
}
