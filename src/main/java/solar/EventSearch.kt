/*
 * Finds the first moment in a window when an angle's refracted altitude function crosses zero in
 * that angle's direction, and wraps it as the matching event. It steps hour by hour from the
 * window start and keeps three samples, at hr - 1, hr and hr + 1, that slide forward each step. A
 * parabola is fitted through these three samples. Each root offset is added to hr, and a result is
 * kept only if it lies in [0, len) hours. It returns null when no crossing qualifies.
 */
package solar

import app.astro.JulianTime
import app.astro.toJulianTime
import app.astro.toInstant
import app.motion.QuadraticSolver
import kotlinx.datetime.Instant
import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class EventSearch(private val owner: HorizonSequence, private val date: Instant, private val window: Duration): (SolarAngle) -> IEvent<*>? {
    override fun invoke(angle: SolarAngle): IEvent<*>? = run {
        val windowStart = date.toJulianTime()
        // Gives the window length in hours as a fraction. For example, a 24-hour window gives
        // 24.0. This value bounds the accepted crossing times.
        val len = (window.inWholeMilliseconds.toDouble() / 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds)
        // Rounds up so that part of an hour is still scanned. For example, a 90-minute window
        // gives len 1.5 and maxHour 2, so hr runs 0, 1, 2.
        val maxHour = ceil(len).toInt()
        // Sampling starts one hour before the window. Roots that land before hour 0 are still
        // rejected by the range checks.
        var sampleBefore = HorizonSequence.refractedAltitude(angle, owner, windowStart(-1.0))
        var sampleNow = HorizonSequence.refractedAltitude(angle, owner, windowStart(0.0))
        var sampleAfter = HorizonSequence.refractedAltitude(angle, owner, windowStart(1.0))
        var value: JulianTime? = null
        var hr = 0
        // Fit a parabola through three hourly samples and take the first crossing of the wanted direction
        while(hr <= maxHour) {
            val qSolve = QuadraticSolver.solve(sampleBefore, sampleNow, sampleAfter)
            value = run {
                // With one root, a negative sampleBefore is read as an upward crossing, which only
                // a rising angle accepts. Otherwise only a setting angle accepts the root.
                if (qSolve.rootCount == 1) {
                    qSolve.root1.let { firstRoot ->
                        if (sampleBefore < 0) {
                            if (angle is RisingAngle && firstRoot + hr >= 0.0 && firstRoot + hr < len) windowStart(firstRoot + hr) else null
                        }
                        else if (angle is SettingAngle && firstRoot + hr >= 0.0 && firstRoot + hr < len) windowStart(firstRoot + hr)
                        else null
                    }
                } else if (qSolve.rootCount == 2) {
                    val hourf = hr.toDouble()
                    // With two roots, the sign of the extremum value picks which one is tried for a
                    // rising angle; the other is tried for a setting angle.
                    val added = if (qSolve.extremumY < 0) qSolve.root2 else qSolve.root1
                    // For example, with hr 3 and a root of 0.4, the candidate is 3.4 hours past
                    // windowStart.
                    val lower = hourf + added
                    when {
                        angle is RisingAngle && lower >= 0 && lower < len -> windowStart(lower)
                        else -> {
                            val newAdd = if (qSolve.extremumY < 0) qSolve.root1 else qSolve.root2
                            val ah = hourf + newAdd
                            when {
                                angle is SettingAngle && ah >= 0 && ah < len -> windowStart(ah)
                                else -> null
                            }
                        }
                    }
                } else null
            }
            // The first accepted crossing ends the scan, so each call yields at most one event.
            if (value != null) break
            hr++
            sampleBefore = sampleNow
            sampleNow = sampleAfter
            // Each step computes only one new sample and reuses the other two.
            sampleAfter = HorizonSequence.refractedAltitude(angle, owner, windowStart(hr + 1.0))
        }
        value?.let {
            // Each angle maps to the event type of the same name, holding the crossing instant.
            when (angle) {
                Sunrise -> Sunrise(it.toInstant())
                Sunset -> Sunset(it.toInstant())
                SunriseEnd -> SunriseEnd(it.toInstant())
                SunsetStart -> SunsetStart(it.toInstant())
                CivilDawn -> CivilDawn(it.toInstant())
                CivilDusk -> CivilDusk(it.toInstant())
                NauticalDawn -> NauticalDawn(it.toInstant())
                NauticalDusk -> NauticalDusk(it.toInstant())
                AstronomicalDawn -> AstronomicalDawn(it.toInstant())
                AstronomicalDusk -> AstronomicalDusk(it.toInstant())
                MorningGoldenHourStart -> MorningGoldenHourStart(it.toInstant())
                MorningGoldenHourEnd -> MorningGoldenHourEnd(it.toInstant())
                EveningGoldenHourStart -> EveningGoldenHourStart(it.toInstant())
                EveningGoldenHourEnd -> EveningGoldenHourEnd(it.toInstant())
                MorningBlueHourStart -> MorningBlueHourStart(it.toInstant())
                MorningBlueHourEnd -> MorningBlueHourEnd(it.toInstant())
                EveningBlueHourStart -> EveningBlueHourStart(it.toInstant())
                EveningBlueHourEnd -> EveningBlueHourEnd(it.toInstant())
                MorningHorizon -> MorningHorizon(it.toInstant())
                EveningHorizon -> EveningHorizon(it.toInstant())
            }
        }
    }
}
