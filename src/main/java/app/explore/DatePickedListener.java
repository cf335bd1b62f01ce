/*
 * Second step of picking a date and time: once a date is set, it opens a 12-hour time picker
 * preset to the hour and minute captured at construction. The picked date is handed with the
 * fragment to TimePickedListener.
 */
package app.explore;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final ShadesFragment fragment;
    public final int hour;
    public final int minute;

    public DatePickedListener(ShadesFragment fragment, int hour, int minute) {
        this.fragment = fragment;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        ShadesFragment shadesFragment = this.fragment;
        // The picked year, 0-based month and day are passed on with the fragment.
        new TimePickerDialog(shadesFragment.requireContext(), new TimePickedListener(year, month, dayOfMonth, shadesFragment), this.hour, this.minute, false).show();
    }
}
