/*
 * Holds a listener handle that can be swapped or cleared under the instance lock, and, run as a
 * remote call, unregisters the device-orientation transport stored under that handle's key in the
 * LocationClient.
 */
package location.internal;

import android.os.Parcel;

import api.ClientKey;
import api.ListenerHandle;
import apicall.ListenerKey;
import apicall.RemoteCall;
import binder.BaseProxy;
import client.ReportErrorCoroutine;
import tasks.TaskResultSource;

public final class ListenerHolder implements ListenerHandler, RemoteCall {

    public ListenerHandle handle;

    public ListenerHolder(ListenerHandle handle) {
        this.handle = handle;
    }

    @Override
    public final void execute(ReportErrorCoroutine client, Object obj) {
        TaskResultSource source = (TaskResultSource) obj;
        LocationClient locationClient = (LocationClient) client;
        ClientKey clientKey = LocationApiRegistry.CLIENT_KEY;
        ListenerKey key = this.handle.key;
        // When the handle has no key, nothing is sent and the result source is left unset.
        if (key != null) {
            // The client's orientationListeners map stays locked for the whole removal and send,
            // then the removed entry is locked; a missing entry completes the task with false.
            synchronized (locationClient.orientationListeners) {
                DeviceOrientationListenerTransport entry = (DeviceOrientationListenerTransport) locationClient.orientationListeners.remove(key);
                if (entry == null) {
                    source.setResult(Boolean.FALSE);
                } else {
                    synchronized (entry) {
                        // The transport's listener is cleared under the transport's lock before
                        // the service is told to drop it.
                        entry.listener.clear();
                    }
                    BaseProxy proxy = (GoogleLocationManagerServiceProxy) locationClient.getService();
                    Boolean bool = Boolean.TRUE;
                    // The callback carries TRUE and the task source, and goes out with the update
                    // data on transaction 75.
                    ResultCallback resultCallback = new ResultCallback(bool, source);
                    DeviceOrientationRequestUpdateData updateData = new DeviceOrientationRequestUpdateData(2, null, entry, resultCallback);
                    Parcel data = proxy.obtainParcel();
                    ParcelCodec.writeParcelable(data, updateData);
                    proxy.sendTransaction(data, 75);
                }
            }
        }
    }

    @Override
    public final synchronized ListenerHandle getListener() {
        return this.handle;
    }

    @Override
    public final void reset() {
    }

    /** Lets the held handle go, as setListener does with a handle it replaces. */
    @Override
    public final synchronized void release() {
        this.handle.clear();
    }

    @Override
    public final synchronized void setListener(ListenerHandle listenerHandle) {
        ListenerHandle current = this.handle;
        if (current == listenerHandle) {
            return;
        }
        // The replaced handle is cleared; passing the same instance leaves it untouched.
        current.clear();
        this.handle = listenerHandle;
    }
}
