package solar

import app.astro.AngleFunction

/**
 * Wraps altitudeOf as a function of hour offset so findExtremum can sample it; both kind branches
 * compute the same altitude.
 */
class AltitudeFunction(private val owner: TwilightSequence, private val angleFunction: AngleFunction, private val kind: Int) : (Double) -> Double {
    private fun altitudeAt(date: Double) = when(kind) {
        0 -> owner.altitudeOf(angleFunction(date))
        else -> owner.altitudeOf(angleFunction(date))
    }

    override fun invoke(date: Double) = when (kind) {
        0 -> altitudeAt(date)
        else -> altitudeAt(date)
    }
}
