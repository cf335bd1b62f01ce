/*
 * Wraps a LocationRequest for a binder call, rebuilding it once through LocationRequestBuilder so
 * optional client identities, flags and a max age are folded in. Equality, hashing and text all
 * delegate to the wrapped request, and only that request is written to the parcel.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Iterator;

import client.ClientIdentity;
import app.parcel.ParcelCreator;
import request.LocationRequestBuilder;
import safeparcel.SafeParcelWriter;
import worksource.WorkSourceUtil;

public final class ParcelableLocationRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableLocationRequest> CREATOR = new ParcelCreator(19);

    public final LocationRequest locationRequest;

    public ParcelableLocationRequest(LocationRequest locationRequest, ArrayList clientIdentities, boolean modeFlag, boolean behaviorFlag, boolean exemptFlag, boolean bypassFlag, long maxAge) {
        LocationRequestBuilder builder = new LocationRequestBuilder(locationRequest);
        // A null list leaves the request's work source as is; an empty list sets it to null;
        // otherwise each identity's uid and package name are added to a new WorkSource.
        if (clientIdentities != null) {
            WorkSource workSource = null;
            if (!clientIdentities.isEmpty()) {
                workSource = new WorkSource();
                Iterator it = clientIdentities.iterator();
                while (it.hasNext()) {
                    ClientIdentity identity = (ClientIdentity) it.next();
                    WorkSourceUtil.add(workSource, identity.uid, identity.packageName);
                }
            }
            builder.workSource = workSource;
        }
        // Each flag only switches a setting on; false keeps whatever the original request had.
        if (modeFlag) {
            builder.setMode(1);
        }
        if (behaviorFlag) {
            builder.behavior = 2;
        }
        if (exemptFlag) {
            builder.exempt = true;
        }
        if (bypassFlag) {
            builder.bypass = true;
        }
        // Long.MAX_VALUE means no limit was given.
        if (maxAge != Long.MAX_VALUE) {
            builder.setMaxAge(maxAge);
        }
        this.locationRequest = builder.build();
    }

    public static ParcelableLocationRequest fromRequest(LocationRequest locationRequest) {
        // Passes null identities, all flags false and Long.MAX_VALUE, so no setting changes and
        // the request is only rebuilt.
        return new ParcelableLocationRequest(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableLocationRequest)) {
            return false;
        }
        // Compares only the wrapped requests, using o4_2.r; hashCode stays consistent by hashing
        // that same request.
        return o4_2.r(this.locationRequest, ((ParcelableLocationRequest) obj).locationRequest);
    }

    @Override
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The request is the sole field, written under id 1 between beginObject and finishObject.
        int start = SafeParcelWriter.beginObject(parcel, 20293);
        SafeParcelWriter.writeParcelable(parcel, 1, this.locationRequest, i);
        SafeParcelWriter.finishObject(parcel, start);
    }
}
