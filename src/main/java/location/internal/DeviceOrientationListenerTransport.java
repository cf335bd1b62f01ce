/*
 * Carries a listener handle on the device-orientation listener stub. It keeps the handle in a
 * public field that callers read or replace.
 */
package location.internal;

import api.ListenerHandle;
import location.DeviceOrientationListenerStub;

public final class DeviceOrientationListenerTransport extends DeviceOrientationListenerStub {

    /**
     * Not final, so the handle can be swapped or cleared after construction.
     */
    public ListenerHandle listener;

    public DeviceOrientationListenerTransport(ListenerHandle listener) {
        this.listener = listener;
    }
}
