package app.explore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Same as [loadLocationName] but keeps the 500 ms delay */
internal suspend fun ExploreFragment.loadAddress() {
    // Geocoding runs on the caller's dispatcher. Only the UI update switches to Main.
    locationName = reverseGeocode(requireContext(), location)
    delay(500)
    withContext(Dispatchers.Main) { showLocationName() }
}

/** The geocoded name on the place card, and in the place kept for favourites and recent searches. */
internal fun ExploreFragment.showLocationName() {
    binding.txtName.text = locationName
    dataItem = dataItem.copy(name = locationName)
}
