/*
 * Runs a flush by having the handler's listener registration notify its listener, passing a
 * notifier built from code 5 and this task.
 */
package location.internal;

import requests.FlushLocationsOperation;

public final class FlushLocationsTask extends FlushLocationsOperation {
    public final ListenerHandler client;

    public FlushLocationsTask(ListenerHandler listenerHandler) {
        this.client = listenerHandler;
    }

    @Override
    public final void run() {
        this.client.getListenerHolder().notifyListener(new com.onesignal.n_2(5, this));
    }
}
