/*
 * For index 0 to 5, this fills a linear interpolator on sky radial progress with two stops, each a
 * number paired with a hex color: one at 0.4 and one at 1.0. The color at 1.0 for each of indices
 * 0 to 4 is the color at 0.4 for the next index; for example, index 0 ends on #FF8334 and index 1
 * starts on it. Any other index treats the receiver as a Sequence and returns its iterator.
 */
package app.map.style

import com.mapbox.maps.extension.style.expressions.generated.Expression

// Receiver blocks for the map style, picked by [index].
internal class ClientConfigBlock(
    private val index: Int,
) : (Any?) -> Any? {
    /**
     * A receiver of the wrong type throws ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? = when (index) {
        0 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            // This is the interpolation input; the literals after it are read in pairs, a stop
            // value followed by its color.
            skyRadialProgress()
            literal(0.4)
            literal("#002B41")

            literal(1.0)
            literal("#FF8334")
            // Each builder branch gives Unit as its result, since its work is done on the
            // receiver.
            Unit
        }

        1 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#FF8334")

            literal(1.0)
            literal("#FDD224")
            Unit
        }

        2 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#FDD224")

            literal(1.0)
            literal("#FDD224")
            Unit
        }

        3 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#FDD224")

            literal(1.0)
            literal("#BAD1D8")
            Unit
        }

        4 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#BAD1D8")

            literal(1.0)
            literal("#002B41")
            Unit
        }

        5 -> with(receiver as Expression.InterpolatorBuilder) {
            linear()

            skyRadialProgress()
            literal(0.4)
            literal("#002B41")

            literal(1.0)
            literal("#002B41")
            Unit
        }

        else -> with(receiver as Sequence<*>) {
            // The iterator is returned unadvanced, and the sequence is not consumed here.
            iterator()
        }
    }
}
