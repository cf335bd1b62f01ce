// Stand-in for the public event sequence of the astronomy library whose internals are folded into
// solar/: it hands the requested angle crossings to HorizonSequence and the culminations to
// NoonAndNadirSequence, and merges what they find in time order.
package solar

import kotlinx.datetime.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

class SolarEventSequence(
    private val start: Instant,
    private val latitude: Double,
    private val longitude: Double,
    private val requested: List<Any>,
    private val limit: Duration = 365.days
) : Sequence<IEvent<*>> {
    override fun iterator(): Iterator<IEvent<*>> = iterator {
        val crossings = HorizonSequence(start, latitude, longitude, limit, ArrayList(requested.filterIsInstance<SolarAngle>())).iterator()
        @Suppress("UNCHECKED_CAST")
        val culminations = NoonAndNadirSequence(start, latitude, longitude, limit,
            ArrayList(requested.filterIsInstance<Culmination.Type<*>>() as List<Culmination.Type<Int>>)).iterator()
        var crossing = if (crossings.hasNext()) crossings.next() else null
        var culmination = if (culminations.hasNext()) culminations.next() else null
        while (crossing != null || culmination != null) {
            if (culmination == null || (crossing != null && crossing.time <= culmination.time)) {
                yield(crossing!!)
                crossing = if (crossings.hasNext()) crossings.next() else null
            } else {
                yield(culmination)
                culmination = if (culminations.hasNext()) culminations.next() else null
            }
        }
    }
}
