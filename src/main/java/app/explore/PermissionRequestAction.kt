package app.explore

import kotlinx.coroutines.delay

/** System permission dialog for fine location */
internal suspend fun ExploreFragment.requestLocationPermission() {
    // Waits one second before the system dialog appears.
    delay(1000)
    // Request code 1 identifies this request in the permission result callback.
    requestPermissions(
        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
        1
    )
}
