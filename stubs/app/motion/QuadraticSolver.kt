// Stand-in for the astronomy library's quadratic interpolation through three samples at x = -1, 0
// and +1, handed on to commons-suncalc.
package app.motion

import org.shredzone.commons.suncalc.util.QuadraticInterpolation

object QuadraticSolver {
    /**
     * [rootCount] roots within -1..1, the first at [root1] and the second at [root2]; the extremum
     * lies at x = [extremumX] with the value [extremumY], a maximum when [isPeak].
     */
    class Solution(val rootCount: Int, val root1: Double, val root2: Double, val extremumX: Double, val extremumY: Double, val isPeak: Boolean)

    fun solve(yMinus: Double, y0: Double, yPlus: Double): Solution {
        val q = QuadraticInterpolation(yMinus, y0, yPlus)
        return Solution(q.numberOfRoots, q.root1, q.root2, q.xe, q.ye, q.isMaximum)
    }
}
