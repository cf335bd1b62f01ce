/*
 * A parcelable message carrying a device-orientation request with two callback binders. The
 * constructor turns each raw binder into a typed interface, and writeToParcel turns each one back
 * into a binder, so the object can be rebuilt on the other side. The request is written through
 * its own Parcelable code, and version goes first as field 1.
 */
package location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import location.DeviceOrientationListener;
import location.DeviceOrientationListenerProxy;
import location.DeviceOrientationListenerStub;
import app.parcel.ParcelCreator;
import parcelutil.ParcelWriter;

/**
 * Update of a device-orientation request: its listener and status callback.
 */
public final class DeviceOrientationRequestUpdateData extends AbstractSafeParcelable {

    /**
     * Android finds a static field named exactly CREATOR to rebuild a Parcelable, so this field
     * must keep its name and type.
     */
    public static final Parcelable.Creator<DeviceOrientationRequestUpdateData> CREATOR = new ParcelCreator(23);

    public final int version;
    public final LocationRequestInternal request;
    public final DeviceOrientationListener listener;
    public final FusedLocationProviderCallback callback;

    /**
     * Either binder may be null, which leaves its field null. When the binder lives in this
     * process, queryLocalInterface returns the local object and calls skip the proxy. Otherwise a
     * proxy wraps the remote binder.
     */
    public DeviceOrientationRequestUpdateData(int version, LocationRequestInternal request, IBinder listenerBinder, IBinder callbackBinder) {
        this.version = version;
        this.request = request;
        FusedLocationProviderCallback callbackValue = null;
        DeviceOrientationListener listenerValue;
        if (listenerBinder == null) {
            listenerValue = null;
        } else {
            // Loads the listener stub class before the binder is wrapped.
            int sentinel = DeviceOrientationListenerStub.sentinel;
            // This descriptor must match the one the listener stub registers. Otherwise an
            // in-process listener is never found and every call goes through a proxy.
            IInterface iInterface = listenerBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
            if (iInterface instanceof DeviceOrientationListener) {
                listenerValue = (DeviceOrientationListener) iInterface;
            } else {
                listenerValue = new DeviceOrientationListenerProxy(listenerBinder);
            }
        }
        this.listener = listenerValue;
        if (callbackBinder != null) {
            // The descriptor must equal the one FusedLocationProviderCallbackStub registers, or
            // the local lookup never matches.
            IInterface iInterface2 = callbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            callbackValue = iInterface2 instanceof FusedLocationProviderCallback ? (FusedLocationProviderCallback) iInterface2 : new FusedLocationProviderCallbackProxy(callbackBinder);
        }
        this.callback = callbackValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1 to 4 must match the ids the reader expects. Reordering or renumbering breaks
        // older readers.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.version);
        // The caller's flags are passed on, so the request writes itself under the same flags as
        // this object.
        ParcelWriter.writeParcelable(parcel, 2, this.request, i);
        DeviceOrientationListener listenerValue = this.listener;
        // A null listener is written as a null binder. Reading that back gives a null field again.
        ParcelWriter.writeBinder(parcel, 3, listenerValue == null ? null : listenerValue.asBinder());
        FusedLocationProviderCallback fusedLocationProviderCallback = this.callback;
        ParcelWriter.writeBinder(parcel, 4, fusedLocationProviderCallback != null ? fusedLocationProviderCallback.asBinder() : null);
        ParcelWriter.finishHeader(parcel, start);
    }
}
