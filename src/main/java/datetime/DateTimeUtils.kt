/*
 * Converts between real moments and the screen's wall-clock Dates, and reads the sliders' scales
 * from those Dates. inZone and fromZone undo each other. inZone keeps the place's clock reading
 * and relabels it with the device's zone, while fromZone does the reverse.
 */
package datetime

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of the explore screen. The screen keeps each date as the place's wall-clock time read in
 * the device's time zone (see [inZone]), so the day of year and the minute of day of a date are
 * read with the device's calendar.
 */
object DateTimeUtils {
    /** [date]'s wall-clock time in [timeZoneId], as the Date that shows that time in the device's zone. */
    @JvmStatic
    fun inZone(timeZoneId: String, date: Date): Date {
        // Example: 12:00 UTC with Asia/Tokyo reads 21:00, so on a UTC device the result is 21:00
        // UTC. An unknown zone id makes ZoneId.of throw.
        val wallClock = date.toInstant().atZone(ZoneId.of(timeZoneId)).toLocalDateTime()
        // java.time moves a clock reading that falls in the device zone's daylight-saving gap
        // later. A round trip through fromZone may then differ by that shift.
        return Date.from(wallClock.atZone(ZoneId.systemDefault()).toInstant())
    }

    /** The moment that [date], a wall-clock time of [timeZoneId] made by [inZone], stands for. */
    @JvmStatic
    fun fromZone(timeZoneId: String, date: Date): Date {
        val wallClock = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
        return Date.from(wallClock.atZone(ZoneId.of(timeZoneId)).toInstant())
    }

    /** The minute of the day, 0 to 1439: the time slider's scale. For example, 14:35 gives 875. */
    @JvmStatic
    fun minutesOfDay(date: Date): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        return calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
    }

    /** The day of the year counted from 0 (1 January): the date slider's scale. */
    @JvmStatic
    fun dayOfYear(date: Date): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        // DAY_OF_YEAR starts at 1, so the result runs from 0 to 364, or to 365 in a leap year.
        return calendar[Calendar.DAY_OF_YEAR] - 1
    }

    /** Reads "dd-MM-yyyy hh:mm aa" in the device's zone, the form the screen writes its dates in. */
    @JvmStatic
    fun parseDateTime(text: String): Date =
        SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault()).parse(text)!!
}
