/*
 * Client-side binder proxy for the fused location provider callback interface, wrapping the given
 * IBinder under that interface's descriptor.
 */
package location.internal;

import android.os.IBinder;

import binder.BaseProxy;

public final class FusedLocationProviderCallbackProxy extends BaseProxy implements FusedLocationProviderCallback {

    public FusedLocationProviderCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }
}
