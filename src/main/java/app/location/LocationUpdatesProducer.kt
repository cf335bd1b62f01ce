/*
 * Turns a device location provider into a producer of location updates. It first waits until
 * coarse or fine location permission is granted, then asks for the last known location and
 * registers an observer that forwards updates into this producer scope. Finally it suspends in
 * awaitClose until the consumer cancels, and then runs the cleanup built from the provider and
 * observer.
 */
package app.location

import android.content.Context
import android.content.pm.PackageManager
import app.callbacks.LastLocationCallback
import app.permission.Permissions
import app.ui.LocationCleanup
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.maps.MapboxLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

private suspend fun ProducerScope<Any?>.locationUpdates(context: Context, locationProvider: DeviceLocationProvider, host: LocationHost) {
    var initialDelay = 500L
    val maxDelay = 5_000L
    // Wait, with growing delays, until a location permission is granted
    while (true) {
        val hasLocationPermission = PackageManager.PERMISSION_GRANTED == Permissions.check(
            context,
            "android.permission.ACCESS_COARSE_LOCATION"
        ) || PackageManager.PERMISSION_GRANTED == Permissions.check(
            context,
            "android.permission.ACCESS_FINE_LOCATION"
        )
        if (hasLocationPermission) {
            break
        }
        MapboxLogger.logW(
            "MapboxLocationProvider",
            "Missing location permission, location component will not take effect before location permission is granted."
        )
        // The backoff waits 500, 1000, 2000 and 4000 ms, then 5000 ms on every later check,
        // because 8000 is clamped to maxDelay.
        delay(initialDelay)
        initialDelay *= 2
        if (initialDelay > maxDelay) {
            initialDelay = maxDelay
        }
    }
    val lastLocationCancelable = locationProvider.getLastLocation(LastLocationCallback(29, this))
    // The observer gets the last-location cancelable together with the scope it emits into.
    val observer = LocationObserverAdapter(lastLocationCancelable, this)
    locationProvider.addLocationObserver(observer)
    val cleanup = LocationCleanup(25, locationProvider, observer)
    awaitClose(cleanup)
}
