/*
 * Holds the date chosen earlier and, once a time arrives, merges both into one Calendar, formats
 * the result and stores it on the fragment before showing it.
 */
package app.explore;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * After the time is picked, shows the picked date and time on the Shades page and keeps it as the
 * fragment's lastUpdated, in the fragment's own format ("d MMM yyyy, h:mm am").
 */
public final class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    public final int year;
    public final int month;
    public final int day;
    public final ShadesFragment fragment;

    public TimePickedListener(int year, int month, int day, ShadesFragment fragment) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month must arrive in that numbering.
        calendar.set(year, month, day, hourOfDay, minute, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault());
        // For example, 14:05 on 3 Mar 2024 formats as "3 Mar 2024, 2:05 PM" and becomes "2:05 pm";
        // locales whose markers are not AM or PM keep them unchanged.
        fragment.lastUpdated = sdf.format(calendar.getTime()).replace("AM", "am").replace("PM", "pm");
        fragment.binding.date.setText(fragment.lastUpdated);
    }
}
