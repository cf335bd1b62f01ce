/*
 * Pending result that registers a location request for a listener handle, wrapping the handle in a
 * ListenerHolder and forwarding the task's outcome back into itself.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import api.ApiClient;
import apicall.ListenerHandle;
import callback.ResultForwarder;
import tasks.TaskResultSource;

public final class RequestUpdatesCall extends ApiCallPendingResult {

    public final ListenerHandle listenerHandle;

    public final LocationRequest request;

    public RequestUpdatesCall(GoogleApiClient googleApiClient, ListenerHandle listenerHandle, LocationRequest locationRequest) {
        super(googleApiClient);
        this.listenerHandle = listenerHandle;
        this.request = locationRequest;
    }

    @Override // ApiCallPendingResult
    public final void startRequest(ApiClient apiClient) {
        LocationClient locationClient = (LocationClient) apiClient;
        // A new holder is made for each call; the client receives the holder rather than the bare
        // handle.
        ListenerHolder listenerHolder = new ListenerHolder(this.listenerHandle);
        TaskResultSource source = new TaskResultSource();
        // Attached before the request goes out, so completion of the source's task is forwarded to
        // this pending result.
        ResultForwarder forwarder = new ResultForwarder(0, this);
        source.task.addOnCompleteListener(forwarder);
        locationClient.requestLocationUpdates(listenerHolder, this.request, source);
    }
}
