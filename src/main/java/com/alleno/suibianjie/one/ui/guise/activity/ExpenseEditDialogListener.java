package com.alleno.suibianjie.one.ui.guise.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Keeps the activity and an EditText, and passes the field with the pressed dialog button to the
 * activity's handler.
 */
final class ExpenseEditDialogListener implements DialogInterface.OnClickListener {
    private final ExpenseEditActivity target;
    private final EditText editText;

    private final void dispatch(DialogInterface dialogInterface, int which) {
        this.target.onNoteConfirm(this.editText, dialogInterface, which);
    }

    public ExpenseEditDialogListener(ExpenseEditActivity target, EditText editText) {
        this.target = target;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dispatch(dialogInterface, which);
    }
}
