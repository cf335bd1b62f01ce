package location.internal;

import api.ListenerHandle;
import location.DeviceOrientationListenerStub;

public final class ListenerHolder2 extends DeviceOrientationListenerStub {

    /**
     * Not final, so the handle can be swapped or cleared after construction.
     */
    public ListenerHandle listener;

    public ListenerHolder2(ListenerHandle listener) {
        this.listener = listener;
    }
}
