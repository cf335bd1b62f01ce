/*
 * Status callback handed to the location service as a binder. When onResult fires, it passes the
 * arriving status, its preset Boolean and its task to StatusTasks.setResultOrError.
 */
package location.internal;

import com.google.android.gms.common.api.Status;

import api.StatusCallback;
import apiutil.StatusTasks;
import tasks.TaskResultSource;

/**
 * Completes a task with a fixed value once a status arrives.
 */
public final class SetResultCallback extends StatusCallback {

    public final Object value;
    public final TaskResultSource task;

    public SetResultCallback(Boolean value, TaskResultSource task) {
        this.value = value;
        this.task = task;
    }

    @Override
    public final void onResult(Status status) {
        StatusTasks.setResultOrError(status, this.value, this.task);
    }
}
