/*
 * Client-side proxy for the location manager service. Each method writes its arguments into a
 * fresh data parcel in a fixed order and sends it under a numeric transaction code. The receiving
 * side reads the arguments in that order, so changing the order or the code breaks the call.
 */
package location.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

import binder.BaseProxy;

public final class GoogleLocationManagerServiceProxy extends BaseProxy {

    public GoogleLocationManagerServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
    }

        public final void updateLocationRequest(LocationRequestUpdateData updateData) {
            Parcel parcel = obtainData();
            ParcelCodec.writeParcelable(parcel, updateData);
            sendTransaction(parcel, 59);
        }

    public final void requestLocationUpdates(LocationRequestParcel locationRequestParcel, LocationRequest locationRequest, SetResultCallback setResultCallback) {
        Parcel parcel = obtainData();
        ParcelCodec.writeParcelable(parcel, locationRequestParcel);
        ParcelCodec.writeParcelable(parcel, locationRequest);
        // The callback goes across as a strong binder, letting the service call back with a status
        // when it has handled the request.
        parcel.writeStrongBinder(setResultCallback);
        sendTransaction(parcel, 88);
    }

    public final void unregisterLocationUpdates(LocationRequestParcel locationRequestParcel, SetResultCallback setResultCallback) {
        Parcel parcel = obtainData();
        ParcelCodec.writeParcelable(parcel, locationRequestParcel);
        parcel.writeStrongBinder(setResultCallback);
        // Unlike code 88, this transaction writes no LocationRequest, only the request parcel and
        // the callback.
        sendTransaction(parcel, 89);
    }
}
