/*
 * Formats event times for the details sheet and splits dates into calendar parts. It also computes
 * the moments of the equinoxes and solstices. seasonMoment evaluates a yearly polynomial, adds a
 * sum of periodic cosine terms, then converts the Julian day to a Date. The formatters use fresh
 * SimpleDateFormat instances in the zone they are given.
 */
package util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.cos
import kotlin.math.roundToLong
import solar.IEvent
import suntimes.SunTimesOfDay

/** Dates of the sun details sheet: event times as the sheet shows them, and calendar parts. */
object DateTimeUtils {
    /** [year], [month] (1 to 12) and [day] of the month. */
    class DateParts(val year: Int, val month: Int, val day: Int)

    /** The event's time in [timezone], formatted like SunTimesOfDay's times ("hh:mm a"). */
    fun formatEventTime(event: IEvent<*>, timezone: String): String? =
        SimpleDateFormat(SunTimesOfDay.TIME_FORMAT, Locale.getDefault()).apply {
            /**
             * The pattern is the same as SunTimesOfDay.TIME_FORMAT, so these strings can go into
             * SunTimesOfDay.durationBetween.
             */
            timeZone = TimeZone.getTimeZone(timezone)
        }.format(Date(event.time.toEpochMilliseconds()))

    /** The calendar day of [date] in the device's time zone. */
    fun toDateParts(date: Date): DateParts {
        val calendar = Calendar.getInstance().apply { time = date }
        // Calendar.MONTH counts from 0, so 1 is added. January becomes 1.
        return DateParts(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * The March equinox ([season] 0), June solstice (1), September equinox (2) or December
     * solstice (3) of [year]: Meeus's mean Julian ephemeris day for the years 1000 to 3000 with
     * its 24 periodic terms (Astronomical Algorithms, chapter 27), less ΔT of about 69 s.
     */
    fun seasonMoment(year: Int, season: Int): Date {
        // y is the number of millennia since 2000. For 2025 it is 0.025.
        val y = (year - 2000) / 1000.0
        // A season outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        val c = SEASON_MEAN[season]
        // This is Horner's scheme for c0 + c1·y + c2·y² + c3·y³ + c4·y⁴.
        val jde0 = c[0] + y * (c[1] + y * (c[2] + y * (c[3] + y * c[4])))
        // t is the number of Julian centuries from the Julian day 2451545.0.
        val t = (jde0 - 2451545.0) / 36525
        val w = Math.toRadians(35999.373 * t - 2.47)
        // lambda scales the periodic sum below. It stays between about 0.966 and 1.035.
        val lambda = 1 + 0.0334 * cos(w) + 0.0007 * cos(2 * w)
        var s = 0.0
        // Each of the 24 terms adds A·cos(B + C·t), with B and C in degrees.
        for (i in TERM_A.indices) s += TERM_A[i] * cos(Math.toRadians(TERM_B[i] + TERM_C[i] * t))
        // The summed terms are in units of 0.00001 day.
        val jde = jde0 + 0.00001 * s / lambda
        // Julian day 2440587.5 is the Unix epoch.
        return Date(((jde - 2440587.5) * 86_400_000.0).roundToLong() - 69_000)
    }

    /**
     * There is one row per season, indexed as in seasonMoment. The columns are the coefficients of
     * y⁰ to y⁴.
     */
    private val SEASON_MEAN = arrayOf(
        doubleArrayOf(2451623.80984, 365242.37404, 0.05169, -0.00411, -0.00057),
        doubleArrayOf(2451716.56767, 365241.62603, 0.00325, 0.00888, -0.00030),
        doubleArrayOf(2451810.21715, 365242.01767, -0.11575, 0.00337, 0.00078),
        doubleArrayOf(2451900.05952, 365242.74049, -0.06223, -0.00823, 0.00032)
    )
    /**
     * TERM_A, TERM_B and TERM_C are parallel arrays of the same length. The loop walks TERM_A's
     * indices, so all three must stay aligned.
     */
    private val TERM_A = doubleArrayOf(
        485.0, 203.0, 199.0, 182.0, 156.0, 136.0, 77.0, 74.0, 70.0, 58.0, 52.0, 50.0,
        45.0, 44.0, 29.0, 18.0, 17.0, 16.0, 14.0, 12.0, 12.0, 12.0, 9.0, 8.0
    )
    private val TERM_B = doubleArrayOf(
        324.96, 337.23, 342.08, 27.85, 73.14, 171.52, 222.54, 296.72, 243.58, 119.81, 297.17, 21.02,
        247.54, 325.15, 60.93, 155.12, 288.79, 198.04, 199.76, 95.39, 287.11, 320.81, 227.73, 15.45
    )
    private val TERM_C = doubleArrayOf(
        1934.136, 32964.467, 20.186, 445267.112, 45036.886, 22518.443, 65928.934, 3034.906,
        9037.513, 33718.147, 150.678, 2281.226, 29929.562, 31555.956, 4443.417, 67555.328,
        4562.452, 62894.029, 31436.921, 14577.848, 31931.756, 34777.259, 1222.114, 16859.074
    )

    /** [date] in [timezone] as "dd MMM, hh:mm a". */
    fun formatMoment(date: Date, timezone: String): String =
        SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }.format(date)
}
