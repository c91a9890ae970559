// Stand-in for sublimepicker (com.appeaser.sublimepickerlibrary), which no registry serves:
// a dialog with Android's DatePicker and/or TimePicker (as the "SUBLIME_OPTIONS" argument activates
// them) and OK/Cancel buttons. OK returns the date (a single day) and time chosen through
// Callback.onDateTimeRecurrenceSet; Cancel calls onCancelled.
package com.appeaser.sublimepickerlibrary;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SublimeOptions options = getArguments() != null ? (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS") : null;
        if (options == null) {
            options = new SublimeOptions();
        }
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        if (options.isDatePickerActive()) {
            content.addView(datePicker);
        }
        if (options.isTimePickerActive()) {
            content.addView(timePicker);
        }
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
        Button ok = new Button(getActivity());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar date = Calendar.getInstance();
                date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dismiss();
                if (callback != null) {
                    callback.onDateTimeRecurrenceSet(new SelectedDate(date, (Calendar) date.clone()),
                            timePicker.getHour(), timePicker.getMinute(),
                            SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);
        return scroll;
    }
}
