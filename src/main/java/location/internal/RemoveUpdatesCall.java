/*
 * Pending result that removes location updates for one listener: it keys the listener, runs the
 * removal on a LocationClient and forwards the outcome back into itself.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.onesignal.t_2;

import api.ApiClient;
import apicall.ListenerKey;
import callback.ResultForwarder;
import listener.ListenerKeys;
import request.LocationUpdateListener;
import tasks.TaskResultSource;

public final class RemoveUpdatesCall extends ApiCallPendingResult {

    public final LocationUpdateListener listener;

    public RemoveUpdatesCall(GoogleApiClient googleApiClient, t_2 updateListener) {
        super(googleApiClient);
        this.listener = updateListener;
    }

    @Override // ApiCallPendingResult
    public final void startRequest(ApiClient apiClient) {
        LocationClient locationClient = (LocationClient) apiClient;
        String simpleName = LocationUpdateListener.class.getSimpleName();
        // The key pairs the listener instance with the simple name of the LocationUpdateListener
        // class.
        ListenerKey key = ListenerKeys.createKey(this.listener, simpleName);
        TaskResultSource source = new TaskResultSource();
        // The forwarder is attached before the removal starts, so the task's completion reaches
        // this pending result.
        ResultForwarder forwarder = new ResultForwarder(0, this);
        source.task.addOnCompleteListener(forwarder);
        locationClient.removeLocationUpdates(key, true, source);
    }
}
