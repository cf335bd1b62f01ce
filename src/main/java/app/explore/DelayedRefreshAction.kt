package app.explore

import kotlinx.coroutines.delay

/**
 * Waits 4 s, then refreshes the view and the sun position.
 */
internal suspend fun ExploreFragment.refreshDelayed() {
    delay(4000)
   // The time-zone refresh runs before the view and sun position refresh.
   ExploreFragment.refreshAfterTimeZone(this)
    refreshAsync()
    updateSunPosition()
}
