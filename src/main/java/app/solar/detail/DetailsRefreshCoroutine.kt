/*
 * Fills the sun-details sheet from a SunTimesOfDay and the controller's position values, then
 * wires the sheet's buttons. Every step writes views, so it must run on the main thread:
 * loadDetailsCoroutine builds the data on another dispatcher and calls this inside
 * withContext(Dispatchers.Main). Most fields show times straight from data or as "start ▶ end"
 * ranges. The astronomical twilight bounds and the next day's sunrise are instead found by
 * scanning a SolarEventSequence from a day's midnight in the place's zone. host.binding must
 * already be assigned, since it is lateinit.
 */
package app.solar.detail

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.delay
import suntimes.SunTimesOfDay
import util.DateTimeUtils
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone as ZoneOfPlace
import kotlinx.datetime.atStartOfDayIn
import solar.AstronomicalDawn
import solar.AstronomicalDusk
import solar.IEvent
import solar.Sunrise
import solar.SolarEventSequence

suspend fun detailsRefreshCoroutine(host: SunDetailsController, data: SunTimesOfDay) {
    delay(10)

    with(host.binding) {
        // toInt truncates toward zero, so an altitude of 12.9 shows 12 and -0.5 shows 0.
        txtAltitude.text = host.altitudeDeg.toInt().toString()
        // The sign is dropped after truncation, so an azimuth of -45.9 becomes -45 and shows 45.
        txtAzimuth.text = abs(host.azimuthDeg.toInt()).toString()
        // Shows 180 minus the truncated depth, so a depth of 30.7 shows 150m.
        depthText.text = (180 - (host.depthMeters.toInt())).toString() + "m"
        // String.format uses the default locale, so the decimal mark can be a comma, as in
        // 52,5200, 13,4050.
        coordinatesText.text = "%.4f, %.4f".format(host.location.latitude(), host.location.longitude())
        civilDawnText.text = data.civilDawn()
        // The morning blue hour runs from civil dawn to the start of the morning golden hour. The
        // evening range below mirrors it, from the golden hour's end to civil dusk.
        morningBlueHourText.text = "${data.civilDawn()}  ▶  ${data.morningGoldenHourStart()}"
        sunriseText.text = data.sunrise()
        morningGoldenHourText.text = "${data.morningGoldenHourStart()}  ▶  ${data.morningGoldenHourEnd()}"
        solarNoonText.text = data.solarNoon()
        eveningGoldenHourText.text = "${data.eveningGoldenHourStart()}  ▶  ${data.eveningGoldenHourEnd()}"
        sunsetText.text = data.sunset()
        eveningBlueHourText.text = "${data.eveningGoldenHourEnd()}  ▶  ${data.civilDusk()}"
        civilDuskText.text = data.civilDusk()
        solarMidnightText.text = data.solarMidnight()

        // With no sunrise or no sunset that day (midnight sun or polar night) the lengths stay
        // empty, as the missing times do.
        dayLengthText.text = if (data.sunrise() == null || data.sunset() == null) null else SunTimesOfDay.durationBetween(data.sunrise()!!, data.sunset()!!)
        // The night runs from this day's sunset to the next day's sunrise. That sunrise is the
        // first Sunrise event of a sequence started at the next day's midnight in the place's
        // zone, formatted in that same zone.
        nightLengthText.text = if (data.sunset() == null) null else SunTimesOfDay.durationBetween(
            data.sunset()!!, DateTimeUtils.formatEventTime(
                SolarEventSequence(LocalDate(DateTimeUtils.toDateParts(SunTimesOfDay.nextDay(data.date)).year, DateTimeUtils.toDateParts(SunTimesOfDay.nextDay(data.date)).month, DateTimeUtils.toDateParts(SunTimesOfDay.nextDay(data.date)).day).atStartOfDayIn(ZoneOfPlace.of(data.timezone)), data.location.latitude(), data.location.longitude(), listOf(Sunrise)).firstOrNull() as IEvent<*>,
                data.timezone
            )!!
        )
        // Astronomical dawn comes from the first AstronomicalDawn event found from midnight of
        // data.date in the place's zone, and the range ends at nautical dawn.
        txtAstro.text = DateTimeUtils.formatEventTime(
            SolarEventSequence(LocalDate(DateTimeUtils.toDateParts(data.date).year, DateTimeUtils.toDateParts(data.date).month, DateTimeUtils.toDateParts(data.date).day).atStartOfDayIn(ZoneOfPlace.of(data.timezone)), data.location.latitude(), data.location.longitude(), listOf(AstronomicalDawn)).firstOrNull() as IEvent<*>,
            data.timezone
        ) + "  ▶  ${data.nauticalDawn()}"
        // The twilight ranges chain end to start: nautical dawn to civil dawn, then civil dawn to
        // sunrise, and in the evening sunset through civil dusk to nautical dusk.
        txtNaut.text = "${data.nauticalDawn()}  ▶  ${data.civilDawn()}"
        txtCivil.text = "${data.civilDawn()}  ▶  ${data.sunrise()}"
        txtECivil.text = "${data.sunset()}  ▶  ${data.civilDusk()}"
        txtENaut.text = "${data.civilDusk()}  ▶  ${data.nauticalDusk()}"
        // This is the same scan as for astronomical dawn above, from the same midnight, but for
        // AstronomicalDusk.
        txtEAstro.text = "${data.nauticalDusk()}  ▶  ${
            DateTimeUtils.formatEventTime(
                SolarEventSequence(LocalDate(DateTimeUtils.toDateParts(data.date).year, DateTimeUtils.toDateParts(data.date).month, DateTimeUtils.toDateParts(data.date).day).atStartOfDayIn(ZoneOfPlace.of(data.timezone)), data.location.latitude(), data.location.longitude(), listOf(AstronomicalDusk)).firstOrNull() as IEvent<*>,
                data.timezone
            )
        }"

        val tz = host.timeZoneId
        // The year is the current one on the place's clock, so near New Year it can differ from
        // the device's year.
        val year = Calendar.getInstance(TimeZone.getTimeZone(tz)).get(Calendar.YEAR)

        // Equinox and solstice moments of the current year
        val march = DateTimeUtils.seasonMoment(year, 0)
        val june  = DateTimeUtils.seasonMoment(year, 1)
        val sept  = DateTimeUtils.seasonMoment(year, 2)
        val dec   = DateTimeUtils.seasonMoment(year, 3)

        // Each moment is formatted in the same zone the year was taken from.
        marchEquinoxText.text = DateTimeUtils.formatMoment(march, tz)
        juneSolsticeText.text = DateTimeUtils.formatMoment(june, tz)
        septemberEquinoxText.text = DateTimeUtils.formatMoment(sept, tz)
        decemberSolsticeText.text = DateTimeUtils.formatMoment(dec, tz)

        // These indices must match the branches in DetailClickListener. All nine open the
        // subscription screen.
        getProButton.setOnClickListener(DetailClickListener(host, 0))
        getProBanner.setOnClickListener(DetailClickListener(host, 1))
        getProLabel.setOnClickListener(DetailClickListener(host, 2))
        mAstroPro.setOnClickListener(DetailClickListener(host, 3))
        mCivilPro.setOnClickListener(DetailClickListener(host, 4))
        mNautPro.setOnClickListener(DetailClickListener(host, 5))
        eCivilPro.setOnClickListener(DetailClickListener(host, 6))
        eNautPro.setOnClickListener(DetailClickListener(host, 7))
        eAstroPro.setOnClickListener(DetailClickListener(host, 8))
        // Inside with, this is the binding, not the controller. The indices do not follow button
        // order: seasons 2, sun times 0, twilight 1.
        seasonsInfoButton.setOnClickListener(InfoClickListener(this, 2))
        sunTimesInfoButton.setOnClickListener(InfoClickListener(this, 0))
        twilightInfoButton.setOnClickListener(InfoClickListener(this, 1))
    }
}
