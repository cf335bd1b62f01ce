/*
 * Base pending result for location API calls: a subclass supplies startRequest to launch the call
 * on an ApiClient, and failures are reported through setFailedResult. The constructor binds every
 * instance to the descriptor in LocationApiRegistry.API, whatever client is passed.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.ApiClient;
import api.ApiDescriptor;
import api.ClientKey;
import apicall.ResultHolder;
import checks.Checks;

public abstract class ApiCallPendingResult extends BasePendingResult implements ResultHolder {

    public final ClientKey clientKey;

    public final ApiDescriptor api;

    /**
     * Rejects a null client with NullPointerException; clientKey and api are both taken from the
     * registry descriptor, not from the client argument.
     */
    public ApiCallPendingResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
        ApiDescriptor descriptor = LocationApiRegistry.API;
        if (googleApiClient != null) {
            Checks.checkNotNull(descriptor, "Api must not be null");
            this.clientKey = descriptor.clientKey;
            this.api = descriptor;
            return;
        }
        throw new NullPointerException("GoogleApiClient must not be null");
    }

    public abstract void startRequest(ApiClient client);

    @Override
    public final void setFailedResult(Status status) {
        // A status is accepted only when its status code is greater than 0.
        Checks.checkArgument("Failed result must not be success", !(status.getStatusCode() <= 0));
        x0(status);
    }
}
