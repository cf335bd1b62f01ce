/*
 * Each class is a lambda for the Mapbox style DSL: it receives the light being built and copies
 * its stored values onto it.
 */
package app.map.style

import com.mapbox.maps.extension.style.light.generated.AmbientLight
import com.mapbox.maps.extension.style.light.generated.DirectionalLight

// The explore map's 3D lights for the sun's place, set by the sun update (SunUpdateTask): an
// ambient light, and a directional light from the sun's azimuth and zenith angle. The intensity
// is 0.4 by day and 0.04 by night.

/** The ambient light's intensity; [kind] 0 serves the day branch and 1 the night branch. */
class AmbientLightStyle(private val intensity: Double, private val kind: Int) : (AmbientLight) -> Unit {
    /**
     * Sets only the intensity; the ambient light's other properties keep their style defaults.
     */
    override fun invoke(light: AmbientLight) {
        light.intensity(intensity)
    }
}

/** The sun's light when first light comes before last light in the day; shadows only by day. */
class DayStyle(
    private val daylight: Boolean,
    private val intensity: Double,
    private val azimuth: Double,
    private val heading: Double,
    private val zenith: Double,
) : (DirectionalLight) -> Unit {
    override fun invoke(light: DirectionalLight) {
        // Mapbox reads direction as the azimuth clockwise from north followed by the polar angle
        // from straight up, which is the zenith angle, so a sun at altitude 30 gives 60.
        light.direction(listOf(azimuth, zenith))
        light.intensity(intensity)
        // Shadows follow the daylight flag, independent of the intensity.
        light.castShadows(daylight)
    }
}

/** The sun's light when last light comes before first light in the day (the dark span is tested). */
class NightStyle(
    private val daylight: Boolean,
    private val intensity: Double,
    private val dark: Boolean,
    private val azimuth: Double,
    private val heading: Double,
    private val zenith: Double,
) : (DirectionalLight) -> Unit {
    override fun invoke(light: DirectionalLight) {
        light.direction(listOf(azimuth, zenith))
        light.intensity(intensity)
        // Here shadows turn off only when the dark-span flag is set, not according to daylight.
        light.castShadows(!dark)
    }
}
