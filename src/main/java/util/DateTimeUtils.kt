package util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import solar.IEvent
import suntimes.PaywallBinding

/** Dates of the sun details sheet: event times as the sheet shows them, and calendar parts. */
object DateTimeUtils {
    /** Year [a], month [b] (1 to 12) and day of month [c]. */
    class DateParts(val a: Int, val b: Int, val c: Int)

    /** The event's time in [timezone], formatted like PaywallBinding's times ("hh:mm a"). */
    fun formatEventTime(event: IEvent<*>, timezone: String): String? =
        SimpleDateFormat(PaywallBinding.TIME_FORMAT, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }.format(Date(event.time.toEpochMilliseconds()))

    /** The calendar day of [date] in the device's time zone. */
    fun toDateParts(date: Date): DateParts {
        val calendar = Calendar.getInstance().apply { time = date }
        return DateParts(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /** The moment of the given UTC date and time; [month] counts from 0. */
    fun utcMoment(year: Int, month: Int, day: Int, hour: Int, minute: Int): Date =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(year, month, day, hour, minute)
        }.time

    /** [date] in [timezone] as "dd MMM, hh:mm a". */
    fun formatMoment(date: Date, timezone: String): String =
        SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }.format(date)
}
