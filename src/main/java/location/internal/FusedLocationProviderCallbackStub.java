/*
 * Turns incoming binder transactions for the fused location provider callback into actions on the
 * ResultCallback that every instance is. Code 1 carries a StatusResult and completes the
 * callback's task. Code 2 releases the transport the callback holds. Any other code returns false,
 * meaning unhandled.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import apiutil.StatusTasks;
import binder.BaseStub;
import location.LocationCallbackTransport;
import location.LocationListenerTransport;

public abstract class FusedLocationProviderCallbackStub extends BaseStub implements FusedLocationProviderCallback {

    public FusedLocationProviderCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        switch (code) {
            case 1: {
                StatusResult statusResult = (StatusResult) ParcelCodec.readTyped(parcel, StatusResult.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                // Every instance of this stub is a ResultCallback.
                ResultCallback callback = (ResultCallback) this;
                Status status = statusResult.status;
                // Only kind 1 passes its stored value on as the result; every other kind completes
                // with null. For example, a callback built with Boolean.TRUE completes its task
                // with TRUE when the status succeeds.
                switch (callback.kind) {
                    case 0:
                        StatusTasks.setResultOrError(status, null, callback.task);
                        break;
                    case 1:
                        StatusTasks.setResultOrError(status, callback.value, callback.task);
                        break;
                    default:
                        StatusTasks.setResultOrError(status, null, callback.task);
                        break;
                }
                return true;
            }
            case 2: {
                ResultCallback callback = (ResultCallback) this;
                // Kind 0 holds a LocationListenerTransport and kinds above 1 hold a
                // LocationCallbackTransport. Kind 1 holds a Boolean, so it has nothing to release.
                // A callback built with a kind that does not match its value fails here with
                // ClassCastException.
                switch (callback.kind) {
                    case 0:
                        ((LocationListenerTransport) callback.value).release();
                        break;
                    case 1:
                        break;
                    default:
                        ((LocationCallbackTransport) callback.value).release();
                        break;
                }
                return true;
            }
            default:
                return false;
        }
    }
}
