// Stand-in for Play services' fused location client, whose answers come from the Play services
// app, which this host lacks: the last known location is taken from Android's LocationManager;
// every other call goes to the library's own client.
package location.internal

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationClient(private val context: Context) :
    FusedLocationProviderClient by LocationServices.getFusedLocationProviderClient(context) {

    /** The newest fix of any enabled provider; null when there is none. The caller checks the permission. */
    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Task<Location> {
        val manager = context.getSystemService(LocationManager::class.java)
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        return Tasks.forResult(location)
    }
}
