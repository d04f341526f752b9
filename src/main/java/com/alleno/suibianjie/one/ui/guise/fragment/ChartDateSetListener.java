/*
 * Holds a Calendar and hands each date set in a DatePickerDialog, together with that Calendar, to
 * the static ChartFragment.onMonthPicked handler.
 */
package com.alleno.suibianjie.one.ui.guise.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class ChartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final Calendar calendar;

    private final void dispatch(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // year, month and dayOfMonth are passed on exactly as the picker reports them.
        ChartFragment.onMonthPicked(this.calendar, datePicker, year, month, dayOfMonth);
    }

    public ChartDateSetListener(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        dispatch(datePicker, year, month, dayOfMonth);
    }
}
