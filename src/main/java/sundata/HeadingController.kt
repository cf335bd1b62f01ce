/*
 * Connects a heading consumer to the orientation source reached through the provider. Setting a
 * callback also starts or stops the sensor session. The azimuth is always read from the provider,
 * whether or not a session runs.
 */
package sundata

import app.loader.OrientationUpdates
import orientation.CompassSource
import orientation.DeviceCompass
import sensors.ContextProvider

/**
 * The device-heading updates of the explore screen: while a callback is set it runs after each
 * orientation reading; setting null stops the readings.
 */
class HeadingController(
    private val provider: DeviceCompass,
    val contextProvider: ContextProvider,
) : OrientationUpdates, CompassSource {
    /**
     * The callback is stored before the session starts, so the first reading after start already
     * reaches it. Passing null both clears it and unregisters the sensor.
     */
    override fun setCallback(callback: (() -> Any?)?) {
        provider.source.onChanged = callback
        if (callback == null) {
            provider.source.session.stop()
        } else {
            provider.source.session.start()
        }
    }

    override fun getAzimuth(): Float = provider.getAzimuth()
}
