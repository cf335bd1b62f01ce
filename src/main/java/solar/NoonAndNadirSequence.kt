/*
 * Finds the sun's upper and lower culminations, noon and nadir, in a time window that starts at
 * date. The search samples the altitude every hour and fits a parabola through each three
 * neighbouring samples to get a rough peak or trough. It then refines that estimate with
 * findExtremum over four hours around it. Offsets passed to julianTime are hours from date, on the
 * same scale as lengthHours. However long the window, one call yields at most one noon and one
 * nadir.
 */
package solar

import app.astro.JulianTime
import app.astro.toJulianTime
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

class NoonAndNadirSequence(private val date: Instant, private val latitude: Double, private val longitude: Double, private val limit: Duration, private val eventTypes: ArrayList<Culmination.Type<Int>>): Sequence<Culmination<*>> {
    /**
     * findEvents measures its window up to this fixed end, so a start later than the constructor's
     * date shortens the window.
     */
    private val endDate = date + limit
    /**
     * Both flags come from eventTypes. A list holding neither stops the scan after its first hour
     * and yields nothing.
     */
    private val wantsNadir = eventTypes.contains(Nadir)
    private val wantsNoon = eventTypes.contains(Noon)

    fun altitudeOf(date: JulianTime) = MathUtils.horizontalCoordinates(date, latitude, longitude).altitude

    /**
     * Scans hourly from the Julian time's origin for the first altitude maximum (noon slot) and
     * the first minimum (nadir slot), then refines each.
     */
    fun findEvents(date: Instant): Sequence<IEvent<Int>> {
        val julianTime = date.toJulianTime()
        // Null means no estimate yet. A Ref lets later steps set the value and clear it again.
        var noonHour: Ref.ObjectRef<Double> = Ref.ObjectRef()
        var nadirHour: Ref.ObjectRef<Double> = Ref.ObjectRef()
        // When called with the constructor date, this equals limit in hours; for example, 90
        // minutes gives 1.5 and maxHour 2.
        val lengthHours = ((endDate - date).inWholeMilliseconds.toDouble()/1.toDuration(DurationUnit.HOURS).inWholeMilliseconds)
        val maxHour = ceil(lengthHours).toInt()
        // Seed samples at hours -1 and 0 so each parabola spans hr-1 to hr+1, with its root
        // measured from hr.
        var sampleBefore = altitudeOf(julianTime(-1.0))
        var sampleNow = altitudeOf(julianTime(0.0))
        // Fit a parabola through three hourly samples and keep the first extremum of each kind
        for(hr in 0 .. maxHour) {
            // The three samples lie at hr-1, hr and hr+1. Example: at hr 5, an extremumX of -0.3
            // gives an estimate of 4.7 hours after date.
            val qSolve = QuadraticSolver.solve(sampleBefore, sampleNow, altitudeOf(julianTime(hr + 1.0)))
            // The bracket moves one hour, so the next step reuses two of these samples.
            sampleBefore = sampleNow
            sampleNow = altitudeOf(julianTime(hr + 1.0))
            val root = qSolve.extremumX
            // Keep only an extremum inside the three-sample bracket and not before the window
            // start.
            if (abs(root) <= 1.0 && (root + hr) >= 0.0) {
                // A peak fills the noon slot and a trough the nadir slot; only the first of each is
                // kept.
                if (qSolve.isPeak) {
                    if (noonHour.element == null && wantsNoon) noonHour.element = root + hr
                } else if (nadirHour.element == null && wantsNadir) nadirHour.element = root + hr
            }
            // Stop once every wanted kind has an estimate.
            if ((noonHour.element != null || !wantsNoon) && (nadirHour.element != null || !wantsNadir)) break
        }
        // Accurate the estimates
        run {
            noonHour.element?.let { hourEstimate ->
                if (wantsNoon) {
                    val f = AltitudeFunction(this, julianTime, 0)
                    // Refines within two hours either side; the comparator favours larger
                    // altitudes here and smaller ones for nadir.
                    val r = findExtremum(hourEstimate-2.0, hourEstimate+2.0, f(hourEstimate-2.0), f(hourEstimate+2.0), f, { x: Double, y: Double -> x > y })
                    // The refined hour may lie up to two hours from the estimate, which is the
                    // width of the search range.
                    noonHour.element = r
                    when {
                        // Refinement can drift out of the window, so results before zero or at or
                        // past lengthHours are dropped.
                        noonHour.element!! < 0.0 -> noonHour.element = null
                        noonHour.element!! >= lengthHours -> noonHour.element = null
                    }
                }
            }
            nadirHour.element?.let { hourEstimate ->
                if(wantsNadir) {
                    val f = AltitudeFunction(this, julianTime, 1)
                    val r = findExtremum(hourEstimate-2.0, hourEstimate+2.0, f(hourEstimate-2.0), f(hourEstimate+2.0), f, { x: Double, y: Double -> x < y })
                    nadirHour.element = r
                    when {
                        nadirHour.element!! < 0.0 -> nadirHour.element = null
                        nadirHour.element!! >= lengthHours -> nadirHour.element = null
                    }
                }
            }
        }
        // All the work is done above; the sequence only yields the stored hours, turned back into
        // instants.
        return sequence<IEvent<Int>> {
            // Noon is yielded before nadir whatever their times.
            noonHour.element?.let { yield(Noon(julianTime(it).toInstant())) }
            nadirHour.element?.let { yield(Nadir(julianTime(it).toInstant())) }
        }
    }
    /**
     * The safe cast and filterNotNull keep only Culmination events and drop anything else that
     * findEvents yields.
     */
    override fun iterator(): Iterator<Culmination<*>> = when {
        // The search reruns on every iteration; with no event types nothing is computed.
        eventTypes.isEmpty() -> emptySequence<Culmination<*>>().iterator()
        else -> findEvents(date).map { it as? Culmination<*> }.filterNotNull().iterator()
    }
}
