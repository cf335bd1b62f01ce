/*
 * Turns rotation-vector readings into a heading and a forward tilt in degrees. Session.start
 * registers the source for readings and Session.stop unregisters it. Each reading overwrites the
 * stored azimuth and tilt state, then runs onChanged.
 */
package sundata

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import tilt.Angle
import tilt.OrientationState
import tilt.PitchSource

/**
 * The device's orientation from Android's rotation-vector sensor, while its session runs: the
 * heading ([azimuth]) and the tilt ([getState]), in degrees. A device without the sensor keeps 0.
 */
class OrientationSource(context: Context) : PitchSource, SensorEventListener {
    /**
     * This may be null. In that case start and stop do nothing and the values stay at 0.
     */
    private val sensorManager = context.getSystemService(SensorManager::class.java)
    /**
     * These buffers are reused for every reading: a 3x3 rotation matrix, and azimuth, pitch and
     * roll in radians.
     */
    private val rotation = FloatArray(9)
    private val angles = FloatArray(3)
    private var state = OrientationState(Angle(0f))

    /**
     * A reader on another thread sees the newest heading.
     */
    @Volatile
    var azimuth = 0f
        private set

    /** Called after each new reading while set. */
    var onChanged: (() -> Any?)? = null

    val session = Session()

    inner class Session {
        fun start() {
            // Without a rotation-vector sensor nothing is registered, so no reading ever arrives.
            sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
                sensorManager.registerListener(this@OrientationSource, it, SensorManager.SENSOR_DELAY_UI)
            }
        }

        fun stop() {
            sensorManager?.unregisterListener(this@OrientationSource)
        }
    }

    override fun getState(): OrientationState = state

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values)
        SensorManager.getOrientation(rotation, angles)
        // getOrientation gives the azimuth in [-π, π], so the heading ranges from -180 to 180
        // degrees.
        azimuth = Math.toDegrees(angles[0].toDouble()).toFloat()
        state = OrientationState(Angle(Math.toDegrees(angles[1].toDouble()).toFloat()))
        // This runs after both values are replaced, so the callback reads a matched heading and
        // tilt.
        onChanged?.invoke()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
