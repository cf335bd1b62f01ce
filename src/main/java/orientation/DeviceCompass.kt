/*
 * Forwards each heading request to an orientation source and reads its azimuth afresh on every
 * call.
 */
package orientation

import sundata.OrientationSource

/** The heading that the explore screen turns its compass and sun path by: the device's, from [source]. */
class DeviceCompass(val source: OrientationSource) : CompassSource {
    override fun getAzimuth(): Float = source.azimuth
}
