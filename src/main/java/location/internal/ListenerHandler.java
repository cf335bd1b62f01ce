package location.internal;

import api.ListenerHandle;

/**
 * Holds a reference to a listener.
 */
public interface ListenerHandler {

    /**
     * Replaces the held listener handle. release() lets it go.
     */
    void setListener(ListenerHandle listener);

    ListenerHandle getListener();

    void release();
}
