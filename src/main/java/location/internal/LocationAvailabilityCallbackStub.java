/*
 * Binder stub that takes one location availability reply. It completes the held task with the
 * LocationAvailability, or with the status as an error. Only transaction code 1 is handled.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;

import apiutil.StatusTasks;
import binder.BaseStub;
import tasks.TaskResultSource;

public final class LocationAvailabilityCallbackStub extends BaseStub {

    public final TaskResultSource task;

    public LocationAvailabilityCallbackStub(TaskResultSource task) {
        super("com.google.android.gms.location.internal.ILocationAvailabilityStatusCallback", 2);
        this.task = task;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            return false;
        }
        // Status must be read before LocationAvailability to match the sender's write order.
        // checkFullyRead runs before the task is touched.
        Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
        LocationAvailability locationAvailability = (LocationAvailability) ParcelCodec.readTyped(parcel, LocationAvailability.CREATOR);
        ParcelCodec.checkFullyRead(parcel);
        StatusTasks.setResultOrError(status, locationAvailability, this.task);
        return true;
    }
}
