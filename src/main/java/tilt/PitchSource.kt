/*
 * Declares the tilt types that the orientation source fills. The pitch angle is wrapped in a state
 * that is read on demand.
 */
package tilt

/** An angle in degrees. */
class Angle(@JvmField val angle: Float)

/** The device's tilt: [pitch] is the forward tilt, 0 when lying flat. */
class OrientationState(val pitch: Angle)

/** Gives the device's present tilt. */
interface PitchSource {
    fun getState(): OrientationState
}
