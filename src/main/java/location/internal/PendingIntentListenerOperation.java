/*
 * Remote call that sends a pending intent and its request to the location service, together with a
 * status callback that wraps the task source.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.Parcel;

import apicall.RemoteCall;
import apicall.StatusCallback;
import binder.BaseProxy;
import client.BaseClient;
import client.ReportErrorCoroutine;
import request.PendingIntentRequest;
import tasks.TaskResultSource;

public final class PendingIntentListenerOperation implements RemoteCall {

    public final PendingIntent pendingIntent;

    public final PendingIntentRequest request;

    public PendingIntentListenerOperation(LocationApiImpl api, PendingIntent pendingIntent, PendingIntentRequest request) {
        this.pendingIntent = pendingIntent;
        this.request = request;
    }

    @Override // RemoteCall
    public final void execute(ReportErrorCoroutine client, Object obj) {
        TaskResultSource source = (TaskResultSource) obj;
        // The client is used only to reach its service proxy.
        BaseClient baseClient = (BaseLocationClient) client;
        StatusCallback callback = new StatusCallback(source);
        BaseProxy proxy = (GoogleLocationManagerServiceProxy) baseClient.getService();
        // Parcels are read in order, so the pending intent, the request and the callback binder
        // must stay in this sequence for transaction 79.
        Parcel data = proxy.obtainParcel();
        ParcelCodec.writeParcelable(data, this.pendingIntent);
        ParcelCodec.writeParcelable(data, this.request);
        data.writeStrongBinder(callback);
        proxy.sendTransaction(data, 79);
    }
}
