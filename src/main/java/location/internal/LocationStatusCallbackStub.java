/*
 * Binder stub that takes one reply carrying a status and a Location. It completes the held task
 * with that location, or with the status as an error. Only transaction code 1 is handled.
 */
package location.internal;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import apiutil.StatusTasks;
import binder.BaseStub;
import tasks.TaskResultSource;

public final class LocationStatusCallbackStub extends BaseStub {

    public final TaskResultSource task;

    public LocationStatusCallbackStub(TaskResultSource task) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
        this.task = task;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            return false;
        }
        // Status is read first and the Location second, matching the sender's order.
        // checkFullyRead runs before the task is completed.
        Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
        Location location = (Location) ParcelCodec.readTyped(parcel, Location.CREATOR);
        ParcelCodec.checkFullyRead(parcel);
        StatusTasks.setResultOrError(status, location, this.task);
        return true;
    }
}
