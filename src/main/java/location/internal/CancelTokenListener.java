/*
 * Forwards a cancellation to a token that lives behind a binder. run casts the token to its proxy,
 * takes a parcel from it and sends transaction 2 without waiting for a reply, then recycles the
 * parcel. The mode field only picks a branch of the switch. A failing remote call is swallowed, so
 * cancelling gives no sign of whether the call arrived.
 */
package location.internal;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import client.CancelToken;
import client.CancelTokenProxy;
import tasks.CancellationListener;

/**
 * Cancellation hook that tells the remote cancel token to cancel. Both modes send the same empty
 * transaction 2.
 */
public final class CancelTokenListener implements CancellationListener {

    public final int mode;

    public final CancelToken cancelToken;

    public CancelTokenListener(CancelToken cancelToken, int mode) {
        this.mode = mode;
        this.cancelToken = cancelToken;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // The cast throws ClassCastException when the token is any CancelToken other
                    // than CancelTokenProxy.
                    BaseProxy proxy = (CancelTokenProxy) this.cancelToken;
                    Parcel data = proxy.obtainParcel();
                    try {
                        // One-way call of transaction 2.
                        proxy.remote.transact(2, data, null, 1);
                        return;
                    } finally {
                        // Recycled in finally so the pooled parcel goes back even when transact
                        // throws.
                        data.recycle();
                    }
                } catch (RemoteException unused) {
                    // A RemoteException, such as one from a remote process that has died, ends run
                    // quietly.
                    return;
                }
            default:
                try {
                    BaseProxy proxy = (CancelTokenProxy) this.cancelToken;
                    Parcel data = proxy.obtainParcel();
                    try {
                        // Flag 1 is one-way, which is why no reply parcel is passed.
                        proxy.remote.transact(2, data, null, 1);
                        return;
                    } finally {
                        data.recycle();
                    }
                } catch (RemoteException unused) {
                    return;
                }
        }
    }
}
