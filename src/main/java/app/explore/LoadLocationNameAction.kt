package app.explore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches human address and posts to UI */
internal suspend fun ExploreFragment.loadLocationName() {
    // Runs on the caller's dispatcher. Only the display step moves to Main.
    locationName = reverseGeocode(requireContext(), location)
    withContext(Dispatchers.Main) { showLocationOnMain() }
}

/** The geocoded name and the place's time zone on the place card. */
internal fun ExploreFragment.showLocationOnMain() {
    binding.txtName.text = locationName
    binding.txtZone.text = timeZoneId
}
