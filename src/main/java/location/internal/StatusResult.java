/*
 * Parcelable result that wraps a single Status. FusedLocationProviderCallbackStub reads it through
 * CREATOR when handling transaction 1. writeToParcel stores the status as field 1 inside a header.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import parcelutil.ParcelWriter;

public final class StatusResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<StatusResult> CREATOR = new ParcelCreator(24);
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the start position that finishHeader needs to close the header.
        // Every field must be written between the two calls.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.status, flags);
        ParcelWriter.finishHeader(parcel, start);
    }
}
