/*
 * Builds and shows an AlertDialog holding a DatePicker that starts at today, and passes each date
 * change and the confirm press to one listener. The confirm callback carries no date, so the
 * listener must keep the last onDatePick values itself. Cancel only closes the dialog, with no
 * callback.
 */
package com.alleno.suibianjie.one.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A dialog with a date picker: each change of the date is reported, and the confirm button.
 */
public class DatePickUtils {
    public static AlertDialog showDatePickDialog(Activity activity, final OnDatePickListener listener) {
        final DatePicker picker = new DatePicker(activity);
        // Created before picker.init so the change callback can pass this dialog to the listener.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmClick(dialog);
                    }
                })
                .create();
        Calendar today = Calendar.getInstance();
        // init sets today without calling the listener, so a picker left unchanged never reports a
        // date.
        picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        listener.onDatePick(dialog, year, month, day);
                    }
                });
        dialog.show();
        // Already shown; the caller may keep it, for example to dismiss it.
        return dialog;
    }

    public interface OnDatePickListener {
        /** The month counts from 0, as DatePicker gives it. */
        void onDatePick(DialogInterface dialog, int year, int month, int day);

        void onConfirmClick(DialogInterface dialog);
    }
}
