package location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import java.util.Objects;

import lottie.cache.TypedHolder;
import api.Logger;
import common.CancelToken;
import common.CancelTokenProxy;
import common.ServiceBinder;
import common.ServiceClient;
import executors.CallbackExecutor;
import features.MathUtils;
import holders.ListenerHolderFactory;
import internal.ActivityRecognitionCallbackStub;
import internal.ListenerKey;
import internal.ListenerRegistration;
import internal.RemoteOperation;
import listeners.LocationCompleteListener;
import requests.ActivityRecognitionRequest;
import requests.CallbackRequest;
import requests.CurrentLocationParams;
import requests.LocationRequestBuilder;
import requests.TransitionRequest;
import tasks.CancelSignal;
import tasks.CancelableTaskHolder;
import tasks.LocationTasks;
import tasks.ResultHandler;
import tasks.TaskCompleter;
import util.Checks;

/**
 * The meaning of first and second depends on kind. Kind 4 holds a LocationRequest and a
 * PendingIntent. Kind 5 holds a ListenerRegistration and a TaskCompleter. Kind 6 holds a
 * LocationClient and a ListenerKey.
 */
public final class LocationRequestHandler implements RemoteOperation, ListenerHandler, ResultHandler {
    public final Object first;
    public final int kind;
    public final Object second;

    public LocationRequestHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void execute(ServiceClient serviceClient, Object obj) {
        // Kinds 0 to 3 have their own branches. Any other kind, including 4, takes the
        // PendingIntent update path under default.
        int i = this.kind;
        ServiceBinder cancelBinder = null;
        switch (i) {
            case 0:
                TaskCompleter TaskCompletionSource = (TaskCompleter) obj;
                ActivityClient activityClient = (ActivityClient) serviceClient;
                LocationTaskCallback TaskCompletionSource2 = new LocationTaskCallback(0, TaskCompletionSource);
                TransitionRequest transitionRequest = (TransitionRequest) this.first;
                // Both arguments are checked before the transaction is built, so a missing one
                // fails locally and no call is made to the service.
                Checks.checkNotNullWithMessage(transitionRequest, "activityTransitionRequest must be specified.");
                PendingIntent pendingIntent = (PendingIntent) this.second;
                Checks.checkNotNullWithMessage(pendingIntent, "PendingIntent must be specified.");
                ActivityRecognitionCallbackStub activityRecognitionCallbackStub = new ActivityRecognitionCallbackStub(TaskCompletionSource2);
                LocationServiceProxy locationServiceProxy = (LocationServiceProxy) activityClient.getService();
                Parcel data = locationServiceProxy.obtainData();
                // Write order is request, PendingIntent, then callback binder. The receiving side
                // reads them back in this same order.
                ParcelWriter.writeParcelable(data, transitionRequest);
                ParcelWriter.writeParcelable(data, pendingIntent);
                data.writeStrongBinder(activityRecognitionCallbackStub);
                locationServiceProxy.transactOneway(data, 72);
                return;
            case 1:
                TaskCompleter TaskCompletionSource3 = (TaskCompleter) obj;
                ActivityClient activityClient2 = (ActivityClient) serviceClient;
                LocationTaskCallback TaskCompletionSource4 = new LocationTaskCallback(0, TaskCompletionSource3);
                ActivityRecognitionRequest activityRecognitionRequest2 = (ActivityRecognitionRequest) this.first;
                Checks.checkNotNullWithMessage(activityRecognitionRequest2, "ActivityRecognitionRequest can't be null.");
                PendingIntent pendingIntent2 = (PendingIntent) this.second;
                Checks.checkNotNullWithMessage(pendingIntent2, "PendingIntent must be specified.");
                ActivityRecognitionCallbackStub activityRecognitionCallbackStub2 = new ActivityRecognitionCallbackStub(TaskCompletionSource4);
                LocationServiceProxy locationServiceProxy2 = (LocationServiceProxy) activityClient2.getService();
                Parcel data2 = locationServiceProxy2.obtainData();
                ParcelWriter.writeParcelable(data2, activityRecognitionRequest2);
                ParcelWriter.writeParcelable(data2, pendingIntent2);
                data2.writeStrongBinder(activityRecognitionCallbackStub2);
                locationServiceProxy2.transactOneway(data2, 70);
                return;
            case 2:
                TaskCompleter TaskCompletionSource8 = (TaskCompleter) obj;
                LocationClient locationClient3 = (LocationClient) serviceClient;
                Logger logger3 = LocationDebug.logger;
                ListenerRegistration ListenerRegistration2 = (ListenerRegistration) this.first;
                CallbackRequest callbackRequest = (CallbackRequest) this.second;
                ListenerKey expirationTime2 = ListenerRegistration2.key;
                Objects.requireNonNull(expirationTime2);
                // The map lock covers the lookup or insert and the transaction. Two registrations
                // with the same key therefore cannot create two transports.
                synchronized (locationClient3.listeners) {
                    ListenerTransport locationListenerRegistration = (ListenerTransport) locationClient3.listeners.get(expirationTime2);
                    if (locationListenerRegistration == null) {
                        locationListenerRegistration = new ListenerTransport(ListenerRegistration2);
                        locationClient3.listeners.put(expirationTime2, locationListenerRegistration);
                    } else {
                        synchronized (locationListenerRegistration) {
                            ListenerRegistration previous = locationListenerRegistration.listener;
                            // Re-registering the same registration keeps it. A different one
                            // replaces the old listener, which is cleared first so it stops
                            // receiving results.
                            if (previous != ListenerRegistration2) {
                                previous.clear();
                                locationListenerRegistration.listener = ListenerRegistration2;
                            }
                        }
                    }
                    LocationServiceProxy locationServiceProxy6 = (LocationServiceProxy) locationClient3.getService();
                    LocationRequestInternal currentLocationRequest = new LocationRequestInternal(callbackRequest, LocationRequestInternal.DEFAULT_CLIENTS, null);
                    LocationRequestCallback callback2 = new LocationRequestCallback(null, TaskCompletionSource8);
                    LocationRequestData mlApiLocationClient = new LocationRequestData(1, currentLocationRequest, locationListenerRegistration, callback2);
                    Parcel data5 = locationServiceProxy6.obtainData();
                    ParcelWriter.writeParcelable(data5, mlApiLocationClient);
                    locationServiceProxy6.transactOneway(data5, 75);
                }
                return;
            case 3:
                TaskCompleter TaskCompletionSource5 = (TaskCompleter) obj;
                LocationClient locationClient = (LocationClient) serviceClient;
                Logger logger = LocationDebug.logger;
                CurrentLocationParams currentLocationRequestWrapper = (CurrentLocationParams) this.first;
                CancelSignal cancellationToken = (CancelSignal) this.second;
                ResultHandler cancellationHandler = null;
                // Three paths, chosen by what the service supports. The callback API and the
                // current-location API each return a cancel binder. Without either, the branch
                // falls back to a time-limited update request.
                if (locationClient.hasFeature(MathUtils.CALLBACK_API)) {
                    LocationServiceProxy locationServiceProxy3 = (LocationServiceProxy) locationClient.getService();
                    LocationStatusCallbackStub locationStatusCallbackStub = new LocationStatusCallbackStub(TaskCompletionSource5);
                    FusedLocationProviderCallback fusedLocationProviderCallback = new FusedLocationProviderCallback(4, null, locationStatusCallbackStub, null, null);
                    Parcel data3 = locationServiceProxy3.obtainData();
                    ParcelWriter.writeParcelable(data3, currentLocationRequestWrapper);
                    ParcelWriter.writeParcelable(data3, fusedLocationProviderCallback);
                    Parcel parcel3 = locationServiceProxy3.transactAndReadReply(data3, 92);
                    IBinder readStrongBinder = parcel3.readStrongBinder();
                    int stubCode = CancelToken.STUB_CODE;
                    if (readStrongBinder != null) {
                        // When the binder lives in this process, its local object is used
                        // directly. Otherwise it is wrapped in a proxy. If the reply carries no
                        // binder, cancelBinder stays null.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                        if (queryLocalInterface instanceof ServiceBinder) {
                            cancelBinder = (ServiceBinder) queryLocalInterface;
                        } else {
                            cancelBinder = new CancelTokenProxy(readStrongBinder);
                        }
                    }
                    // The reply is recycled only after the binder has been read from it.
                    parcel3.recycle();
                    // With no cancellation token the request is still sent, but nothing is wired
                    // to cancel it.
                    if (cancellationToken == null) {
                        return;
                    }
                    cancellationHandler = new CancelTokenListener(cancelBinder, 1);
                } else {
                    if (!locationClient.hasFeature(MathUtils.CURRENT_LOCATION_API)) {
                        ListenerRegistration Job = ListenerHolderFactory.create(new LocationRequestCall(locationClient, TaskCompletionSource5), "GetCurrentLocation", LocationRequestTask.INSTANCE);
                        ListenerKey expirationTime = Job.key;
                        Objects.requireNonNull(expirationTime);
                        LocationRequestHandler RequestCallback = new LocationRequestHandler(Job, TaskCompletionSource5);
                        TaskCompleter TaskCompletionSource6 = new TaskCompleter();
                        int priority = currentLocationRequestWrapper.priority;
                        LocationRequestBuilder LocationRequestBuilder = new LocationRequestBuilder(priority, 0L);
                        // The zero minimum interval and waitForAccurateLocation, combined with the
                        // duration limit, make this update request act as a single
                        // current-location lookup.
                        LocationRequestBuilder.minUpdateIntervalMillis = 0L;
                        long expirationDate = currentLocationRequestWrapper.durationMillis;
                        // A duration of 0 or less is rejected before any request is made.
                        Checks.checkArgument("durationMillis must be greater than 0", expirationDate > 0L);
                        LocationRequestBuilder.durationMillis = expirationDate;
                        LocationRequestBuilder.setMaxUpdateAgeMillis(currentLocationRequestWrapper.maxUpdateAgeMillis);
                        LocationRequestBuilder.setGranularity(currentLocationRequestWrapper.granularity);
                        LocationRequestBuilder.bypass = currentLocationRequestWrapper.bypass;
                        int throttle = currentLocationRequestWrapper.throttleBehavior;
                        boolean z = false;
                        // Only throttle values 0, 1 and 2 pass. Any other value fails the check
                        // below, and the message reports that value; for example, 5 gives
                        // "throttle behavior 5 must be…".
                        if (throttle == 0) {
                            throttle = 0;
                            z = true;
                        } else if (throttle == 1) {
                            throttle = 1;
                            z = true;
                        } else if (throttle == 2) {
                            throttle = 2;
                            z = true;
                        }
                        Checks.checkArgumentFormat(z, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttle);
                        LocationRequestBuilder.throttleBehavior = throttle;
                        LocationRequestBuilder.waitForAccurateLocation = true;
                        LocationRequestBuilder.workSource = currentLocationRequestWrapper.workSource;
                        // The update request completes its own completer. The listener added below
                        // forwards that outcome to the caller's completer.
                        locationClient.requestLocationUpdates(RequestCallback, LocationRequestBuilder.build(), TaskCompletionSource6);
                        TaskCompletionSource6.task.addOnCompleteListener(new LocationCompleteListener(1, TaskCompletionSource5));
                        if (cancellationToken == null) {
                            return;
                        }
                        // On cancellation, this kind-6 handler removes the updates registered
                        // under this listener key.
                        cancellationHandler = new LocationRequestHandler(6, locationClient, expirationTime);
                    } else {
                        LocationServiceProxy locationServiceProxy4 = (LocationServiceProxy) locationClient.getService();
                        LocationStatusCallbackStub locationStatusCallbackStub2 = new LocationStatusCallbackStub(TaskCompletionSource5);
                        Parcel data4 = locationServiceProxy4.obtainData();
                        ParcelWriter.writeParcelable(data4, currentLocationRequestWrapper);
                        data4.writeStrongBinder(locationStatusCallbackStub2);
                        Parcel parcel4 = locationServiceProxy4.transactAndReadReply(data4, 87);
                        IBinder readStrongBinder2 = parcel4.readStrongBinder();
                        int stubCode2 = CancelToken.STUB_CODE;
                        if (readStrongBinder2 != null) {
                            IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                            if (queryLocalInterface2 instanceof ServiceBinder) {
                                cancelBinder = (ServiceBinder) queryLocalInterface2;
                            } else {
                                cancelBinder = new CancelTokenProxy(readStrongBinder2);
                            }
                        }
                        parcel4.recycle();
                        if (cancellationToken == null) {
                            return;
                        }
                        cancellationHandler = new CancelTokenListener(cancelBinder, 0);
                    }
                }
                // The handler runs on LocationTasks.EXECUTOR once the token's task succeeds, which
                // is how cancellation reaches the service.
                CancelableTaskHolder holder = (CancelableTaskHolder) cancellationToken;
                TypedHolder holder2 = new TypedHolder(cancellationHandler);
                CallbackExecutor executor = LocationTasks.EXECUTOR;
                holder.task.addOnSuccessListener(executor, holder2);
                return;
            default:
                TaskCompleter TaskCompletionSource7 = (TaskCompleter) obj;
                LocationClient locationClient2 = (LocationClient) serviceClient;
                Logger logger2 = LocationDebug.logger;
                PendingIntent requester = (PendingIntent) this.second;
                LocationRequest request = (LocationRequest) this.first;
                // The callback API takes the request directly. Older services need a wrapped
                // request and a string tag instead.
                boolean hasCallbackApi = locationClient2.hasFeature(MathUtils.CALLBACK_API);
                LocationServiceProxy locationServiceProxy5 = (LocationServiceProxy) locationClient2.getService();
                if (hasCallbackApi) {
                    locationServiceProxy5.requestUpdates(new FusedLocationProviderCallback(3, null, null, requester, null), request, new SetResultCallback(null, TaskCompletionSource7));
                    return;
                }
                ParcelableLocationRequest listenerHandler = ParcelableLocationRequest.fromRequest(request);
                LocationRequestCallback callback = new LocationRequestCallback(null, TaskCompletionSource7);
                int hashCode = requester.hashCode();
                // The tag is "PendingIntent@" (14 chars) followed by the hash. The buffer is sized
                // to fit exactly: a hash of 12345 gives capacity 19 and the tag
                // "PendingIntent@12345".
                locationServiceProxy5.updateLocationRequest(new RemoveUpdatesCallback(1, listenerHandler, null, null, requester, callback, new StringBuilder(String.valueOf(hashCode).length() + 14).append("PendingIntent@").append(hashCode).toString()));
                return;
        }
    }

    /**
     * Completes the completer held in second with a null result.
     */
    @Override
    public final void reset() {
        ((TaskCompleter) this.second).trySetResult(null);
    }

    @Override
    public final void setListener(ListenerRegistration listenerRegistration) {
        // Instances never accept a new listener; any call throws.
        throw new IllegalStateException();
    }

    /**
     * Returns first as the registration; this holds only for kind 5.
     */
    @Override
    public final ListenerRegistration getListenerHolder() {
        return (ListenerRegistration) this.first;
    }

    /**
     * Uses the kind-6 fields. A RemoteException during removal is dropped, and nobody observes the
     * fresh completer.
     */
    @Override
    public final void removeUpdates() {
        LocationClient locationClient = (LocationClient) this.first;
        ListenerKey token = (ListenerKey) this.second;
        try {
            locationClient.removeLocationUpdates(token, true, new TaskCompleter());
        } catch (RemoteException e) {
        }
    }

    /**
     * Kind 5 is the listener handler used by the fallback current-location path.
     */
    public LocationRequestHandler(ListenerRegistration ListenerRegist, TaskCompleter TaskCompletionSource) {
        this.kind = 5;
        this.first = ListenerRegist;
        this.second = TaskCompletionSource;
    }

    /**
     * Kind 4 is the PendingIntent update request handled by the default branch.
     */
    public LocationRequestHandler(LocationRequest locationRequest, PendingIntent pendingIntent) {
        this.kind = 4;
        this.second = pendingIntent;
        this.first = locationRequest;
    }
}
