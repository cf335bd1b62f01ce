/*
 * Completion callback that lets a blocked thread collect a task's Location: it stores the result
 * and releases the latch.
 */
package location.internal;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import tasks.CompletionCallback;
import tasks.PendingTask;

public final class LocationResultListener implements CompletionCallback {

    public final AtomicReference result;

    public final CountDownLatch latch;

    public LocationResultListener(AtomicReference result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            this.result.set((Location) task.getResult());
        }
        // The latch counts down on failure too, so a waiter is released either way and then finds
        // the reference unchanged.
        this.latch.countDown();
    }
}
