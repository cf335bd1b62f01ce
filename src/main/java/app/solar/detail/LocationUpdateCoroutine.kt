/*
 * Waits 510 ms and fetches weather only for premium users, with the coordinates as strings. It
 * then starts the sun-times reload and shows the place name and zone before that reload finishes.
 */
package app.solar.detail

import app.prefs.FeatureFlags
import kotlinx.coroutines.delay

suspend fun locationUpdateCoroutine(host: SunDetailsController) {
    delay(510)
    val added = FeatureFlags.isPremium()
    if (added) {
        host.viewModel.fetchWeather(host.location.latitude().toString(), host.location.longitude().toString())
    }

    host.updateSunTimes()
    host.binding.txtName.text = host.locationName
    host.binding.txtZone.text = host.timeZoneId
}
