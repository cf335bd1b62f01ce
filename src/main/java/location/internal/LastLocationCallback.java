/*
 * Location callback that completes a task with the newest location from its first result and then
 * removes its own updates. Removal is keyed by this instance under the tag "GetCurrentLocation".
 */
package location.internal;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.List;

import listeners.ListenerKeys;
import tasks.TaskResultSource;

public final class LastLocationCallback extends LocationCallback {

    public final LocationClient client;
    public final TaskResultSource task;

    public LastLocationCallback(LocationClient client, TaskResultSource task) {
        this.task = task;
        this.client = client;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        List list = locationResult.getLocations();
        // The last entry in the list is used as the newest. An empty list completes the task with
        // null.
        this.task.setResult(list.isEmpty() ? null : (Location) list.get(list.size() - 1));
        try {
            // A fresh task takes the removal's outcome, and nothing here reads it. A
            // RemoteException is ignored, and the task was already completed above.
            this.client.removeLocationUpdates(ListenerKeys.createKey(this, "GetCurrentLocation"), false, new TaskResultSource());
        } catch (RemoteException unused) {
        }
    }
}
