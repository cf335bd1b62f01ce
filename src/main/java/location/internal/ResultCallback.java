package location.internal;

import binder.BaseStub;
import tasks.TaskResultSource;

/**
 * Fused location provider callback that completes a task.
 */
public final class ResultCallback extends FusedLocationProviderCallbackStub {

    public final TaskResultSource task;
    public final Object value;
    // Kind 1 completes the task with the value; the other kinds hold a transport in the value.
    public final int kind;

    /**
     * Kind 1 completes the task with this Boolean once a status arrives, and has no transport to
     * release.
     */
    public ResultCallback(Boolean value, TaskResultSource task) {
        this.kind = 1;
        this.value = value;
        this.task = task;
    }
    /**
     * Kind 0 needs a LocationListenerTransport and other kinds a LocationCallbackTransport. A
     * wrong type fails on release.
     */
    public ResultCallback(TaskResultSource task, BaseStub transport, int kind) {
        this.kind = kind;
        this.task = task;
        this.value = transport;
    }
}
