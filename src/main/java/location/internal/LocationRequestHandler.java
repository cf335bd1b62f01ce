/*
 * Sends location and activity-recognition requests to the Google location service and also serves
 * as a listener handler, result handler and cancel action for them. The kind field picks what
 * execute() does. Each branch casts first and second to the types that kind expects, writes them
 * into a Parcel and sends a numbered transaction through GoogleLocationManagerServiceProxy, with a
 * callback stub that settles the caller's TaskCompleter. The current-location branch chooses among
 * three service paths by feature checks, and when a cancel signal is given it attaches a success
 * listener that cancels the request. Kind 5 and kind 6 instances are built for the oldest of those
 * paths: kind 5 exposes its registration and completer, and kind 6 removes updates for a key.
 */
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

public final class LocationRequestHandler implements RemoteOperation, ListenerHandler, ResultHandler {
    /**
     * Payload whose type depends on kind: a request for kinds 0, 1, 3 and 4, a
     * ListenerRegistration for kinds 2 and 5, and a LocationClient for kind 6.
     */
    public final Object first;
    /**
     * Selects the branch in execute: 0 is activity transitions, 1 is activity recognition, 2 is
     * device orientation and 3 is current location; any other value, such as 4, takes the
     * PendingIntent location-update path.
     */
    public final int kind;
    /**
     * Second payload: a PendingIntent for kinds 0, 1 and 4, a CallbackRequest for 2, a
     * CancelSignal for 3, a TaskCompleter for 5 and a ListenerKey for 6.
     */
    public final Object second;

    /**
     * General constructor. The caller must pair kind with objects of the matching types, because
     * execute, reset and removeUpdates cast them without checks.
     */
    public LocationRequestHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void execute(ServiceClient serviceClient, Object obj) {
        // Set only by the kind 3 paths that read a cancel-token binder from the service reply; it
        // stays null when the reply carries none.
        ServiceBinder cancelBinder = null;
        switch (this.kind) {
            // Activity transitions: both inputs are checked for null, then the request, the
            // PendingIntent and a stub wrapping the completer go out as one-way transaction 72.
            case 0:
                TaskCompleter transitionCompleter = (TaskCompleter) obj;
                ActivityClient activityClient = (ActivityClient) serviceClient;
                // Mode 0 makes LocationTaskCallback reject a null completer up front, before
                // anything is sent.
                LocationTaskCallback transitionCallback = new LocationTaskCallback(0, transitionCompleter);
                TransitionRequest transitionRequest = (TransitionRequest) this.first;
                Checks.checkNotNullWithMessage(transitionRequest, "activityTransitionRequest must be specified.");
                PendingIntent pendingIntent = (PendingIntent) this.second;
                Checks.checkNotNullWithMessage(pendingIntent, "PendingIntent must be specified.");
                ActivityRecognitionCallbackStub activityRecognitionCallbackStub = new ActivityRecognitionCallbackStub(transitionCallback);
                GoogleLocationManagerServiceProxy locationServiceProxy = (GoogleLocationManagerServiceProxy) activityClient.getService();
                Parcel data = locationServiceProxy.obtainData();
                ParcelCodec.writeParcelable(data, transitionRequest);
                ParcelCodec.writeParcelable(data, pendingIntent);
                data.writeStrongBinder(activityRecognitionCallbackStub);
                // A one-way call returns no reply, so the outcome reaches the completer only
                // through the callback stub.
                locationServiceProxy.transactOneway(data, 72);
                return;
            // Same steps as kind 0, but for an ActivityRecognitionRequest sent as transaction 70.
            case 1:
                TaskCompleter activityCompleter = (TaskCompleter) obj;
                ActivityClient activityClient2 = (ActivityClient) serviceClient;
                LocationTaskCallback activityCallback = new LocationTaskCallback(0, activityCompleter);
                ActivityRecognitionRequest activityRecognitionRequest2 = (ActivityRecognitionRequest) this.first;
                Checks.checkNotNullWithMessage(activityRecognitionRequest2, "ActivityRecognitionRequest can't be null.");
                PendingIntent pendingIntent2 = (PendingIntent) this.second;
                Checks.checkNotNullWithMessage(pendingIntent2, "PendingIntent must be specified.");
                ActivityRecognitionCallbackStub activityRecognitionCallbackStub2 = new ActivityRecognitionCallbackStub(activityCallback);
                GoogleLocationManagerServiceProxy locationServiceProxy2 = (GoogleLocationManagerServiceProxy) activityClient2.getService();
                Parcel data2 = locationServiceProxy2.obtainData();
                ParcelCodec.writeParcelable(data2, activityRecognitionRequest2);
                ParcelCodec.writeParcelable(data2, pendingIntent2);
                data2.writeStrongBinder(activityRecognitionCallbackStub2);
                locationServiceProxy2.transactOneway(data2, 70);
                return;
            // Device orientation updates, keyed by the registration's ListenerKey so that repeated
            // requests for one listener share a single transport.
            case 2:
                TaskCompleter orientationCompleter = (TaskCompleter) obj;
                LocationClient locationClient3 = (LocationClient) serviceClient;
                Logger logger3 = LocationDebug.logger;
                ListenerRegistration registration = (ListenerRegistration) this.first;
                CallbackRequest callbackRequest = (CallbackRequest) this.second;
                ListenerKey registrationKey = registration.key;
                Objects.requireNonNull(registrationKey);
                // Holding the map lock makes the lookup, the insert and the send one atomic step
                // for each key.
                synchronized (locationClient3.orientationListeners) {
                    DeviceOrientationListenerTransport transport = (DeviceOrientationListenerTransport) locationClient3.orientationListeners.get(registrationKey);
                    // The first request for a key creates and caches a transport. Later requests
                    // reuse the cached one.
                    if (transport == null) {
                        transport = new DeviceOrientationListenerTransport(registration);
                        locationClient3.orientationListeners.put(registrationKey, transport);
                    } else {
                        // A different registration clears the old one before taking its place.
                        // Passing the same registration again changes nothing.
                        synchronized (transport) {
                            ListenerRegistration previous = transport.listener;
                            if (previous != registration) {
                                previous.clear();
                                transport.listener = registration;
                            }
                        }
                    }
                    GoogleLocationManagerServiceProxy locationServiceProxy6 = (GoogleLocationManagerServiceProxy) locationClient3.getService();
                    LocationRequestInternal orientationRequest = new LocationRequestInternal(callbackRequest, LocationRequestInternal.DEFAULT_CLIENTS, null);
                    ResultCallback callback2 = new ResultCallback(null, orientationCompleter);
                    // Carries the transport and a callback that settles the completer, and is sent
                    // as one-way transaction 75.
                    DeviceOrientationRequestUpdateData updateData = new DeviceOrientationRequestUpdateData(1, orientationRequest, transport, callback2);
                    Parcel data5 = locationServiceProxy6.obtainData();
                    ParcelCodec.writeParcelable(data5, updateData);
                    locationServiceProxy6.transactOneway(data5, 75);
                }
                return;
            // Current location. With CALLBACK_API, or else CURRENT_LOCATION_API, the service
            // answers directly; without either, the request is emulated with ordinary location
            // updates.
            case 3:
                TaskCompleter currentLocationCompleter = (TaskCompleter) obj;
                LocationClient locationClient = (LocationClient) serviceClient;
                Logger logger = LocationDebug.logger;
                CurrentLocationParams currentLocationParams = (CurrentLocationParams) this.first;
                CancelSignal cancellationToken = (CancelSignal) this.second;
                ResultHandler cancellationHandler = null;
                // Newest path: the params and a LocationRequestParcel holding the status stub are
                // sent as transaction 92, and the reply may return a cancel token.
                if (locationClient.hasFeature(MathUtils.CALLBACK_API)) {
                    GoogleLocationManagerServiceProxy locationServiceProxy3 = (GoogleLocationManagerServiceProxy) locationClient.getService();
                    LocationStatusCallbackStub locationStatusCallbackStub = new LocationStatusCallbackStub(currentLocationCompleter);
                    LocationRequestParcel requestParcel = new LocationRequestParcel(4, null, locationStatusCallbackStub, null, null);
                    Parcel data3 = locationServiceProxy3.obtainData();
                    ParcelCodec.writeParcelable(data3, currentLocationParams);
                    ParcelCodec.writeParcelable(data3, requestParcel);
                    Parcel parcel3 = locationServiceProxy3.transactAndReadReply(data3, 92);
                    // A local ServiceBinder found under the cancel-token interface is used
                    // directly; otherwise a CancelTokenProxy wraps the remote binder.
                    IBinder readStrongBinder = parcel3.readStrongBinder();
                    int stubCode = CancelToken.STUB_CODE;
                    if (readStrongBinder != null) {
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                        if (queryLocalInterface instanceof ServiceBinder) {
                            cancelBinder = (ServiceBinder) queryLocalInterface;
                        } else {
                            cancelBinder = new CancelTokenProxy(readStrongBinder);
                        }
                    }
                    // The reply is recycled once the binder is read, and nothing else is taken
                    // from it.
                    parcel3.recycle();
                    // With no cancel signal from the caller there is nothing to wire up, and the
                    // token read above goes unused.
                    if (cancellationToken == null) {
                        return;
                    }
                    // Wraps the service's token in a handler that runs when the caller's cancel
                    // signal succeeds.
                    cancellationHandler = new CancelTokenListener(cancelBinder, 1);
                } else {
                    // Fallback when neither API is present: it subscribes to location updates
                    // under a fresh "GetCurrentLocation" registration whose LastLocationCallback
                    // holds the caller's completer.
                    if (!locationClient.hasFeature(MathUtils.CURRENT_LOCATION_API)) {
                        ListenerRegistration fallbackRegistration = ListenerHolderFactory.create(new LastLocationCallback(locationClient, currentLocationCompleter), "GetCurrentLocation", LocationRequestTask.INSTANCE);
                        ListenerKey fallbackKey = fallbackRegistration.key;
                        Objects.requireNonNull(fallbackKey);
                        // A kind 5 handler that carries the fallback registration and the caller's
                        // completer into requestLocationUpdates.
                        LocationRequestHandler fallbackHandler = new LocationRequestHandler(fallbackRegistration, currentLocationCompleter);
                        TaskCompleter updatesCompleter = new TaskCompleter();
                        int priority = currentLocationParams.priority;
                        // Priority comes from the params, and both the interval and the minimum
                        // update interval are zero.
                        LocationRequestBuilder requestBuilder = new LocationRequestBuilder(priority, 0L);
                        requestBuilder.minUpdateIntervalMillis = 0L;
                        long durationMillis = currentLocationParams.durationMillis;
                        // Rejects a duration that is not positive; for example, 0 fails this
                        // check.
                        Checks.checkArgument("durationMillis must be greater than 0", durationMillis > 0L);
                        requestBuilder.durationMillis = durationMillis;
                        requestBuilder.setMaxUpdateAgeMillis(currentLocationParams.maxUpdateAgeMillis);
                        requestBuilder.setGranularity(currentLocationParams.granularity);
                        requestBuilder.bypass = currentLocationParams.bypass;
                        // Only 0, 1 and 2 are accepted; the branches only mark them as known. A
                        // value of 3 fails, with 3 shown in the message.
                        int throttle = currentLocationParams.throttleBehavior;
                        boolean isKnownThrottle = false;
                        if (throttle == 0) {
                            throttle = 0;
                            isKnownThrottle = true;
                        } else if (throttle == 1) {
                            throttle = 1;
                            isKnownThrottle = true;
                        } else if (throttle == 2) {
                            throttle = 2;
                            isKnownThrottle = true;
                        }
                        Checks.checkArgumentFormat(isKnownThrottle, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttle);
                        requestBuilder.throttleBehavior = throttle;
                        // This is forced to true whatever the params hold.
                        requestBuilder.waitForAccurateLocation = true;
                        requestBuilder.workSource = currentLocationParams.workSource;
                        // updatesCompleter tracks only the registration call. Its outcome goes to
                        // a LocationCompleteListener that holds the caller's completer.
                        locationClient.requestLocationUpdates(fallbackHandler, requestBuilder.build(), updatesCompleter);
                        updatesCompleter.task.addOnCompleteListener(new LocationCompleteListener(1, currentLocationCompleter));
                        if (cancellationToken == null) {
                            return;
                        }
                        // The cancel action is a kind 6 handler whose removeUpdates drops the
                        // updates registered under fallbackKey.
                        cancellationHandler = new LocationRequestHandler(6, locationClient, fallbackKey);
                    } else {
                        // Middle path: the params and the status stub are sent as transaction 87,
                        // and an optional cancel token is read the same way as in the newest path.
                        GoogleLocationManagerServiceProxy locationServiceProxy4 = (GoogleLocationManagerServiceProxy) locationClient.getService();
                        LocationStatusCallbackStub locationStatusCallbackStub2 = new LocationStatusCallbackStub(currentLocationCompleter);
                        Parcel data4 = locationServiceProxy4.obtainData();
                        ParcelCodec.writeParcelable(data4, currentLocationParams);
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
                // Reached only when a cancel signal exists, which must be a CancelableTaskHolder.
                // The handler, wrapped in a TypedHolder, runs on LocationTasks.EXECUTOR when that
                // task succeeds.
                CancelableTaskHolder holder = (CancelableTaskHolder) cancellationToken;
                TypedHolder holder2 = new TypedHolder(cancellationHandler);
                CallbackExecutor executor = LocationTasks.EXECUTOR;
                holder.task.addOnSuccessListener(executor, holder2);
                return;
            // Location updates delivered to a PendingIntent, which is kind 4 from its own
            // constructor.
            default:
                TaskCompleter updatesRequestCompleter = (TaskCompleter) obj;
                LocationClient locationClient2 = (LocationClient) serviceClient;
                Logger logger2 = LocationDebug.logger;
                PendingIntent requester = (PendingIntent) this.second;
                LocationRequest request = (LocationRequest) this.first;
                boolean hasCallbackApi = locationClient2.hasFeature(MathUtils.CALLBACK_API);
                GoogleLocationManagerServiceProxy locationServiceProxy5 = (GoogleLocationManagerServiceProxy) locationClient2.getService();
                // Services with CALLBACK_API take the PendingIntent inside a LocationRequestParcel
                // plus a callback that sets the completer's result.
                if (hasCallbackApi) {
                    locationServiceProxy5.requestLocationUpdates(new LocationRequestParcel(3, null, null, requester, null), request, new SetResultCallback(null, updatesRequestCompleter));
                    return;
                }
                // Older services need a ParcelableLocationRequest and a tag built from the
                // PendingIntent's hash; for example, hash 1234 gives "PendingIntent@1234".
                ParcelableLocationRequest parcelableRequest = ParcelableLocationRequest.fromRequest(request);
                ResultCallback callback = new ResultCallback(null, updatesRequestCompleter);
                int hashCode = requester.hashCode();
                // The builder's capacity is the length of the hash digits plus 14, the length of
                // "PendingIntent@".
                locationServiceProxy5.updateLocationRequest(new LocationRequestUpdateData(1, parcelableRequest, null, null, requester, callback, new StringBuilder(String.valueOf(hashCode).length() + 14).append("PendingIntent@").append(hashCode).toString()));
                return;
        }
    }

    /**
     * Meaningful only for kind 5, where second is a TaskCompleter; it is settled with a null
     * result.
     */
    @Override
    public final void reset() {
        ((TaskCompleter) this.second).trySetResult(null);
    }

    /**
     * The registration is fixed at construction, so any attempt to replace it throws.
     */
    @Override
    public final void setListener(ListenerRegistration listenerRegistration) {
        throw new IllegalStateException();
    }

    /**
     * Returns first as a registration, which holds only for kinds 2 and 5.
     */
    @Override
    public final ListenerRegistration getListenerHolder() {
        return (ListenerRegistration) this.first;
    }

    /**
     * The kind 6 cancel action removes updates for the stored key and passes a fresh completer
     * that nothing observes.
     */
    @Override
    public final void removeUpdates() {
        LocationClient locationClient = (LocationClient) this.first;
        ListenerKey token = (ListenerKey) this.second;
        // A RemoteException from the removal is caught and dropped, so the cancel listener never
        // sees it.
        try {
            locationClient.removeLocationUpdates(token, true, new TaskCompleter());
        } catch (RemoteException e) {
        }
    }

    /**
     * Kind 5, built by the fallback current-location path.
     */
    public LocationRequestHandler(ListenerRegistration registration, TaskCompleter completer) {
        this.kind = 5;
        this.first = registration;
        this.second = completer;
    }

    /**
     * Kind 4, which execute sends to its default PendingIntent branch.
     */
    public LocationRequestHandler(LocationRequest locationRequest, PendingIntent pendingIntent) {
        this.kind = 4;
        this.second = pendingIntent;
        this.first = locationRequest;
    }
}
