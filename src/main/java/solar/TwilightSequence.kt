package solar

import app.astro.AngleFunction
import app.astro.toAngleFunction
import app.astro.toInstant
import app.geometry.MathUtils
import app.math.findExtremum
import app.motion.QuadraticSolver
import kotlinx.datetime.Instant
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TwilightSequence(private val date: Instant, private val latitude: Double, private val longitude: Double, private val startTicks: Duration, private val eventTypes: ArrayList<TwilightEvent.Type<Int>>): Sequence<TwilightEvent<*>> {
    private val startDate = date + startTicks
    private val wantsDawn = eventTypes.contains(Dawn)
    private val wantsDusk = eventTypes.contains(Dusk)

    fun altitudeOf(date: AngleFunction) = MathUtils.horizontalCoordinates(date, latitude, longitude).altitude

    /**
     * Scans hourly from the angle function's origin for the first altitude maximum (dusk slot) and
     * the first minimum (dawn slot), then refines each.
     */
    fun findEvents(date: Instant): Sequence<IEvent<Int>> {
        val angleFunction = date.toAngleFunction()
        var a: Ref.ObjectRef<Double> = Ref.ObjectRef()
        var b: Ref.ObjectRef<Double> = Ref.ObjectRef()
        // When called with the constructor date, this equals startTicks in hours; for example, 90
        // minutes gives 1.5 and maxHour 2.
        val lengthHours = ((startDate - date).inWholeMilliseconds.toDouble()/1.toDuration(DurationUnit.HOURS).inWholeMilliseconds)
        val maxHour = ceil(lengthHours).toInt()
        // Seed samples at hours -1 and 0 so each parabola spans hr-1 to hr+1, with its root
        // measured from hr.
        var af = altitudeOf(angleFunction(-1.0))
        var bf = altitudeOf(angleFunction(0.0))
        // Fit a parabola through three hourly samples and keep the first extremum of each kind
        for(hr in 0 .. maxHour) {
            val qSolve = QuadraticSolver.solve(af, bf, altitudeOf(angleFunction(hr + 1.0)))
            af = bf
            bf = altitudeOf(angleFunction(hr + 1.0))
            val root = qSolve.root
            // Keep only an extremum inside the three-sample bracket and not before the window
            // start.
            if (abs(root) <= 1.0 && (root + hr) >= 0.0) {
                // A peak fills the dusk slot and a trough the dawn slot; only the first of each is
                // kept.
                if (qSolve.isPeak) {
                    if (a.element == null && wantsDusk) a.element = root + hr
                } else if (b.element == null && wantsDawn) b.element = root + hr
            }
            // Stop once every wanted kind has an estimate.
            if ((a.element != null || !wantsDusk) && (b.element != null || !wantsDawn)) break
        }
        // Accurate the estimates
        run {
            a.element?.let { d1 ->
                if (wantsDusk) {
                    val f = AltitudeFunction(this, angleFunction, 0)
                    // Refines within two hours either side; the comparator favours larger
                    // altitudes here and smaller ones for dawn.
                    val r = findExtremum(d1-2.0, d1+2.0, f(d1-2.0), f(d1+2.0), f, { x: Double, y: Double -> x > y })
                    a.element = r
                    when {
                        // Refinement can drift out of the window, so results before zero or at or
                        // past lengthHours are dropped.
                        a.element!! < 0.0 -> a.element = null
                        a.element!! >= lengthHours -> a.element = null
                    }
                }
            }
            b.element?.let { d1 ->
                if(wantsDawn) {
                    val f = AltitudeFunction(this, angleFunction, 1)
                    val r = findExtremum(d1-2.0, d1+2.0, f(d1-2.0), f(d1+2.0), f, { x: Double, y: Double -> x < y })
                    b.element = r
                    when {
                        b.element!! < 0.0 -> b.element = null
                        b.element!! >= lengthHours -> b.element = null
                    }
                }
            }
        }
        return sequence<IEvent<Int>> {
            // Dusk is yielded before dawn whatever their times.
            a.element?.let { yield(Dusk(angleFunction(it).toInstant())) }
            b.element?.let { yield(Dawn(angleFunction(it).toInstant())) }
        }.map { it as IEvent<Int> }
    }
    override fun iterator(): Iterator<TwilightEvent<*>> = when {
        // The search reruns on every iteration; with no event types nothing is computed.
        eventTypes.isEmpty() -> emptySequence<TwilightEvent<*>>().iterator()
        else -> findEvents(date).map { it as? TwilightEvent<*> }.filterNotNull().iterator()
    }
}
