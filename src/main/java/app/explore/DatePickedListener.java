package app.explore;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

/**
 * After a date is picked, opens a 12-hour time dialog preset to the hour and minute captured when
 * the date dialog opened.
 */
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
    public final void onDateSet(DatePicker datePicker, final int i, final int i2, final int i3) {
        final int i4 = this.hour;
        final int i5 = this.minute;
        int i6 = ShadesFragment.INITIAL_STATE;
        ShadesFragment shadesFragment = this.fragment;
        // i, i2 and i3 are the picked year, 0-based month and day, passed on with the fragment.
        new TimePickerDialog(shadesFragment.requireContext(), new TimePickedListener(i, i2, i3, shadesFragment), i4, i5, false).show();
    }
}
