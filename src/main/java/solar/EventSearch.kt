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

/**
 * Searches one window starting at date for the first crossing of a single target angle and returns
 * the matching event, or null.
 */
class EventSearch(private val owner: HorizonSequence, private val date: Instant, private val window: Duration): (SolarAngle) -> IEvent<*>? {
    override fun invoke(angle: SolarAngle): IEvent<*>? = run {
        val calc = date.toJulianTime()
        // Window length in hours; a 24-hour duration gives 24.0 and maxHour 24.
        val len = (window.inWholeMilliseconds.toDouble() / 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds)
        val maxHour = ceil(len).toInt()
        // Samples at hr-1, hr and hr+1 of altitude relative to the target, so a zero marks a
        // crossing.
        var af = HorizonSequence.refractedAltitude(angle, owner, calc(-1.0))
        var bf = HorizonSequence.refractedAltitude(angle, owner, calc(0.0))
        var cf = HorizonSequence.refractedAltitude(angle, owner, calc(1.0))
        var value: JulianTime? = null
        // The loop runs to maxHour inclusive, so samples reach past len; the range checks discard
        // crossings there.
        var hr = 0
        // Fit a parabola through three hourly samples and take the first crossing of the wanted direction
        while(hr <= maxHour) {
            val qSolve = QuadraticSolver.solve(af, bf, cf)
            value = run {
                // With a single root, starting below the target means the altitude rises through
                // it, which only a RisingAngle accepts; otherwise only a SettingAngle does.
                if (qSolve.rootCount == 1) {
                    qSolve.root1.let { offs ->
                        if (af < 0) {
                            if (angle is RisingAngle && offs + hr >= 0.0 && offs + hr < len) calc(offs + hr) else null
                        }
                        else if (angle is SettingAngle && offs + hr >= 0.0 && offs + hr < len) calc(offs + hr)
                        else null
                    }
                } else if (qSolve.rootCount == 2) {
                    val hourf = hr.toDouble()
                    // With two roots, the sign of the extremum value picks which one is tried for a
                    // rising angle; the other is tried for a setting angle.
                    val added = if (qSolve.extremumY < 0) qSolve.root2 else qSolve.root1
                    // Either crossing must fall in [0, len) hours from date to count.
                    val lower = hourf + added
                    when {
                        angle is RisingAngle && lower >= 0 && lower < len -> calc(lower)
                        else -> {
                            val newAdd = if (qSolve.extremumY < 0) qSolve.root1 else qSolve.root2
                            val ah = hourf + newAdd
                            when {
                                angle is SettingAngle && ah >= 0 && ah < len -> calc(ah)
                                else -> null
                            }
                        }
                    }
                } else null
            }
            // The first accepted crossing ends the search; later ones in the same window are not
            // reported.
            if (value != null) break
            hr++
            af = bf
            bf = cf
            cf = HorizonSequence.refractedAltitude(angle, owner, calc(hr + 1.0))
        }
        value?.let {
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
