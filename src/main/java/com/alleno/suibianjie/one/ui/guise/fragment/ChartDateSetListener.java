package com.alleno.suibianjie.one.ui.guise.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Keeps a Calendar and forwards the picked date to a static ChartFragment handler. The month is
 * zero-based, as DatePickerDialog reports it.
 */
final class ChartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final Object calendar;

    private final void dispatch(DatePicker datePicker, int year, int month, int dayOfMonth) {
        ChartFragment._lambda$_com_alleno_suibianjie_one_ui_guise_fragment_ChartFragment_lambda$2((Calendar) this.calendar, datePicker, year, month, dayOfMonth);
    }

    public ChartDateSetListener(Object calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        dispatch(datePicker, year, month, dayOfMonth);
    }
}
