/*
 * Lets the explore screen read a heading without knowing where it comes from.
 */
package orientation

/** Gives the device's heading, in degrees from north. */
interface CompassSource {
    fun getAzimuth(): Float
}
