// Stand-in for the astronomy library's refinement of an extremum by bisection.
package app.math

private const val DEPTH = 14

/** Halves [left]..[right] toward the side whose value is [better], [DEPTH] times, and returns the bound reached. */
fun findExtremum(
    left: Double, right: Double, yLeft: Double, yRight: Double,
    f: (Double) -> Double, better: (Double, Double) -> Boolean
): Double {
    var l = left
    var r = right
    var yl = yLeft
    var yr = yRight
    repeat(DEPTH) {
        val mid = (l + r) / 2
        val ym = f(mid)
        if (better(yr, yl)) {
            l = mid
            yl = ym
        } else {
            r = mid
            yr = ym
        }
    }
    return if (better(yr, yl)) r else l
}
