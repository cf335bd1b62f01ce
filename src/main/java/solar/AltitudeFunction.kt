/*
 * Turns an hour offset into a Julian time, using the stored julianTime, and returns the owner's
 * altitude at that moment; every kind value takes this path.
 */
package solar

import app.astro.JulianTime

class AltitudeFunction(private val owner: NoonAndNadirSequence, private val julianTime: JulianTime, private val kind: Int) : (Double) -> Double {
    private fun altitudeAt(hours: Double) = when(kind) {
        0 -> owner.altitudeOf(julianTime(hours))
        else -> owner.altitudeOf(julianTime(hours))
    }

    override fun invoke(hours: Double) = when (kind) {
        0 -> altitudeAt(hours)
        else -> altitudeAt(hours)
    }
}
