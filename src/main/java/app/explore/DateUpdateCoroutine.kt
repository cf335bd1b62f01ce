/*
 * Moves a Calendar to a chosen day of the year while keeping the fragment's time of day. It stores
 * the formatted date text and a parsed date on the fragment, then runs DateLabelUpdater on the
 * main dispatcher with the same Calendar.
 */
package app.explore

import datetime.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DateUpdateCoroutine(
    private val calendar: Calendar,
    private val dayOffset: Int,
    private val fragment: ExploreFragment
) {
    suspend fun run() {
        // Update date based on day of year
        calendar.set(Calendar.DAY_OF_YEAR, dayOffset + 1)
        // Preserve time from existing date
        calendar.set(
            Calendar.HOUR_OF_DAY,
            DateTimeUtils.minutesOfDay(fragment.timeDate!!) / 60
        )
        // With 870 minutes of the day, the hour is 870 / 60 = 14 and the minute is 870 % 60 = 30.
        calendar.set(Calendar.MINUTE, DateTimeUtils.minutesOfDay(fragment.timeDate!!) % 60)
        val formattedDate =
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(
                calendar.time
            )
        val date = calendar.time
        // The key holds only date, hour and minute, in 12-hour form with the default locale's
        // AM/PM marker, so seconds in the calendar never reach parseDateTime.
        val key =
            SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault()).format(date)

        fragment.dateText = formattedDate
        fragment.date = DateTimeUtils.parseDateTime(key)

        withContext(Dispatchers.Main) { DateLabelUpdater(fragment, calendar).run() }
    }
}
