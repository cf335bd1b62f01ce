/*
 * Immutable safe-parcelable carrying a request type with an optional listener binder, callback
 * binder, pending intent and tag across a binder call. PendingIntentOperation builds it with type
 * 3 and only a pending intent.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import safeparcel.SafeParcelWriter;

public final class LocationRequestParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<LocationRequestParcel> CREATOR = new ParcelCreator(18);

    public final int type;

    public final IBinder listenerBinder;

    public final IBinder callbackBinder;

    public final PendingIntent pendingIntent;

    public final String tag;

    public LocationRequestParcel(int type, IBinder listenerBinder, IBinder callbackBinder, PendingIntent pendingIntent, String tag) {
        this.type = type;
        this.listenerBinder = listenerBinder;
        this.callbackBinder = callbackBinder;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishObject closes the object opened here, using the start position returned, so every
        // field write must come between the two calls.
        int start = SafeParcelWriter.beginObject(parcel, 20293);
        SafeParcelWriter.writeInt(parcel, 1, this.type);
        SafeParcelWriter.writeBinder(parcel, 2, this.listenerBinder);
        SafeParcelWriter.writeBinder(parcel, 3, this.callbackBinder);
        // The flags i are passed through to the pending intent's own parcel write.
        SafeParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, i);
        SafeParcelWriter.writeString(parcel, 6, this.tag);
        SafeParcelWriter.finishObject(parcel, start);
    }
}
