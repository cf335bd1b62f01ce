package app.solar.detail

import app.prefs.FeatureFlags
import kotlinx.coroutines.delay

suspend fun locationUpdateCoroutine(host: SunDetailsController) {
    // Waits 510 ms before refreshing. Weather is fetched only for premium users.
    delay(510)
    val added = FeatureFlags.isPremium()
    if (added) {
        host.viewModel.fetchWeather(host.center.latitude().toString(), host.center.longitude().toString())
    }

    host.startLoading()
    host.binding.placeNameText.text = host.placeName
    host.binding.timezoneText.text = host.timezone
}
