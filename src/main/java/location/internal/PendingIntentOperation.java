/*
 * Remote call whose operation code picks one of four pending-intent requests to the location
 * service. Codes 0 and 1 send the intent with a status callback built on an ErrorState around the
 * task source. Code 2 sends it without a callback and completes at once. Every other code
 * unregisters location updates for the intent, choosing the parcel form by a service feature.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.Parcel;

import api.ClientKey;
import apicall.RemoteCall;
import apicall.StatusCallback;
import binder.BaseProxy;
import checks.Checks;
import client.BaseClient;
import client.ReportErrorCoroutine;
import feature.LocationFeatures;
import tasks.TaskResultSource;

public final class PendingIntentOperation implements RemoteCall {

    /**
     * 0, 1 and 2 select their own cases; any other value falls to the default branch.
     */
    public final int operation;

    public final PendingIntent pendingIntent;

    public PendingIntentOperation(int operation, PendingIntent pendingIntent) {
        this.operation = operation;
        this.pendingIntent = pendingIntent;
    }

    @Override // RemoteCall
    public final void execute(ReportErrorCoroutine client, Object obj) {
        PendingIntent pendingIntent = this.pendingIntent;
        switch (this.operation) {
            case 0: {
                TaskResultSource source = (TaskResultSource) obj;
                BaseClient baseClient = (BaseLocationClient) client;
                // The source is wrapped in an ErrorState and then a StatusCallback, whose binder
                // goes after the intent on transaction 73.
                ErrorState errorState = new ErrorState(0, source);
                StatusCallback callback = new StatusCallback(errorState);
                BaseProxy proxy = (GoogleLocationManagerServiceProxy) baseClient.getService();
                Parcel data = proxy.obtainParcel();
                ParcelCodec.writeParcelable(data, pendingIntent);
                data.writeStrongBinder(callback);
                proxy.sendTransaction(data, 73);
                return;
            }

            case 1: {
                TaskResultSource source = (TaskResultSource) obj;
                BaseClient baseClient = (BaseLocationClient) client;
                ErrorState errorState = new ErrorState(0, source);
                // Unlike code 0, a null intent is rejected here before anything is sent; the rest
                // matches code 0 but uses transaction 69.
                Checks.checkNotNull(pendingIntent, "PendingIntent must be specified.");
                StatusCallback callback = new StatusCallback(errorState);
                BaseProxy proxy = (GoogleLocationManagerServiceProxy) baseClient.getService();
                Parcel data = proxy.obtainParcel();
                ParcelCodec.writeParcelable(data, pendingIntent);
                data.writeStrongBinder(callback);
                proxy.sendTransaction(data, 69);
                return;
            }

            case 2: {
                TaskResultSource source = (TaskResultSource) obj;
                BaseClient baseClient = (BaseLocationClient) client;
                Checks.checkNotNull(pendingIntent);
                BaseProxy proxy = (GoogleLocationManagerServiceProxy) baseClient.getService();
                Parcel data = proxy.obtainParcel();
                ParcelCodec.writeParcelable(data, pendingIntent);
                proxy.sendTransaction(data, 6);
                // No callback is passed, so the task is completed with null right after the send
                // returns.
                source.setResult(null);
                return;
            }
            default: {
                TaskResultSource source = (TaskResultSource) obj;
                LocationClient locationClient = (LocationClient) client;
                ClientKey clientKey = LocationApiRegistry.CLIENT_KEY;
                boolean featureSupported = locationClient.hasFeature(LocationFeatures.UPDATE_REQUEST);
                GoogleLocationManagerServiceProxy proxy = (GoogleLocationManagerServiceProxy) locationClient.getService();
                // Newer services take the request parcel directly, older ones the legacy form.
                if (featureSupported) {
                    // Type 3 with only the pending intent set, answered through SetResultCallback.
                    proxy.unregisterLocationUpdates(new LocationRequestParcel(3, null, null, pendingIntent, null), new SetResultCallback(null, source));
                    return;
                }
                // Legacy path: update data of type 2 carrying the intent and a ResultCallback on
                // the source.
                ResultCallback resultCallback = new ResultCallback(null, source);
                proxy.updateLocationRequest(new LocationRequestUpdateData(2, null, null, null, pendingIntent, resultCallback, null));
                return;
            }
        }
    }
}
