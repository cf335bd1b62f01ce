/*
 * Runs a removal by having the handler's listener registration notify its listener with a notifier
 * built from code 4 and this task.
 */
package location.internal;

import requests.RemoveUpdatesOperation;

public final class RemoveUpdatesTask extends RemoveUpdatesOperation {
    public final ListenerHandler client;

    public RemoveUpdatesTask(ListenerHandler listenerHandler) {
        this.client = listenerHandler;
    }

    @Override
    public final void run() {
        this.client.getListenerHolder().notifyListener(new com.onesignal.n_2(4, this));
    }
}
