/*
 * Hook acting on a LocationClient for one listener key, finishing through a TaskResultSource.
 */
package location.internal;

import apicall.ListenerKey;
import tasks.TaskResultSource;

public interface ListenerRegistrationCallback {

    void requestUpdates(LocationClient locationClient, ListenerKey key, boolean flag, TaskResultSource source);
}
