package solar

import app.astro.JulianTime
import app.geometry.MathUtils
import kotlinx.datetime.Instant
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.tan
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

class HorizonSequence(private val date: Instant, private val latitude: Double, private val longitude: Double, private val limit: Duration, private val eventTypes: ArrayList<SolarAngle>): Sequence<IEvent<*>?> {
    private val endDate = date + limit
    private val dayLength = 24.hours

    companion object {
        /**
         * Altitude minus the target angle in radians, so zero means the body is at the target;
         * disk angles also shift the target by parallax, scaled apparent radius and refraction.
         */
        fun refractedAltitude(angle: SolarAngle, sequence: HorizonSequence, time: JulianTime): Double {
            val position = MathUtils.horizontalCoordinates(time, sequence.latitude, sequence.longitude)
            val targetRadians = angle.degrees() * (PI / 180.0)
            var rad = 0.0
            if (angle is DiskAngle) {
                // apparent radius of a disk of 695 700 km at the current distance
                val apparentRadius = asin(695_700.0 / position.distance)
                val dipAngle = apparentRadius * angle.diskFactor()
                val horizon = position.parallax - dipAngle
                // Refraction is applied only when the target angle is not negative.
                if (!(targetRadians < 0.0)) {
                    // atmospheric refraction, in arc minutes from the target in degrees
                    rad = PI / (tan((7.31 / (4.4 + angle.degrees()) + angle.degrees()) * (PI / 180.0)) * 10800.0)
                }
                rad = horizon - rad
            }
            return position.altitude - (targetRadians + rad)
        }
    }

    /**
     * Each step searches one 24-hour window and advances by a day until endDate is reached; every
     * type with an event in a window is reported, in time order.
     */
    override fun iterator(): Iterator<IEvent<*>> = run {
        val current = Ref.ObjectRef<Instant>()
        current.element = date
        generateSequence {
            val from = current.element
            if (from >= endDate) null
            else {
                current.element = from + dayLength
                // A window where no type finds an event gives an empty list, and the search goes on.
                eventTypes.mapNotNull { EventSearch(this, from, dayLength)(it) }.sortedBy { it.time }
            }
        }.flatten()
    }.iterator()
}
