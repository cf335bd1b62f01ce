// Stand-in for the types of the astronomy library whose sequences are folded into solar/: the
// solar events and the angles that select them. Written from their callers in solar/ and
// app/solar/detail; the sun's position comes from commons-suncalc (see app/geometry).
package solar

import kotlinx.datetime.Instant

/** A target altitude of the sun, in degrees, that a crossing event is searched for. */
sealed interface SolarAngle {
    fun degrees(): Double
}

/** A crossing while the sun rises. */
sealed interface RisingAngle : SolarAngle

/** A crossing while the sun sets. */
sealed interface SettingAngle : SolarAngle

/** A crossing of the sun's disk edge: +1 for the upper limb, -1 for the lower limb, with parallax and refraction. */
sealed interface DiskAngle : SolarAngle {
    fun diskFactor(): Double
}

/** An event found at [time]. */
interface IEvent<T> {
    val time: Instant
}

/** A culmination: the highest or the lowest point of the sun's path. */
interface Culmination<T> : IEvent<T> {
    interface Type<T>
}

/** The sun at its lowest (solar midnight). */
class Nadir(override val time: Instant) : Culmination<Int> {
    companion object : Culmination.Type<Int>
}

/** The sun at its highest (solar noon). */
class Noon(override val time: Instant) : Culmination<Int> {
    companion object : Culmination.Type<Int>
}

class Sunrise(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle, DiskAngle {
        override fun degrees() = 0.0
        override fun diskFactor() = 1.0
    }
}

class SunriseEnd(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle, DiskAngle {
        override fun degrees() = 0.0
        override fun diskFactor() = -1.0
    }
}

class Sunset(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle, DiskAngle {
        override fun degrees() = 0.0
        override fun diskFactor() = 1.0
    }
}

class SunsetStart(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle, DiskAngle {
        override fun degrees() = 0.0
        override fun diskFactor() = -1.0
    }
}

class MorningHorizon(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = 0.0 }
}

class EveningHorizon(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = 0.0 }
}

class CivilDawn(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = -6.0 }
}

class CivilDusk(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = -6.0 }
}

class NauticalDawn(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = -12.0 }
}

class NauticalDusk(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = -12.0 }
}

class AstronomicalDawn(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = -18.0 }
}

class AstronomicalDusk(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = -18.0 }
}

class MorningBlueHourStart(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = -8.0 }
}

class MorningBlueHourEnd(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = -4.0 }
}

class MorningGoldenHourStart(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = -4.0 }
}

class MorningGoldenHourEnd(override val time: Instant) : IEvent<Double> {
    companion object : RisingAngle { override fun degrees() = 6.0 }
}

class EveningGoldenHourStart(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = 6.0 }
}

class EveningGoldenHourEnd(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = -4.0 }
}

class EveningBlueHourStart(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = -4.0 }
}

class EveningBlueHourEnd(override val time: Instant) : IEvent<Double> {
    companion object : SettingAngle { override fun degrees() = -8.0 }
}
