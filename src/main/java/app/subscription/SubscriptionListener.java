/*
 * Reacts to subscriber-count changes reported as (count, subscriber). In mode 0 it runs its
 * callback when the count reaches 1, the first subscriber; in any other mode it runs the callback
 * when the count reaches 0, the last one gone.
 */
package app.subscription;

import callbacks.LifecycleCallback;

import core.Unit;

import functions.Function0;
import functions.Function2;

import util.Checks;

public final class SubscriptionListener implements Function2 {

    public final int mode;
    public final Function0 callback;

    public SubscriptionListener(LifecycleCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object count, Object subscriber) {
        Unit unit = Unit.INSTANCE;
        int currentMode = this.mode;
        Function0 action = this.callback;
        // Example with the tracker: adding A gives count 1 and mode 0 fires, while adding B gives
        // 2 and nothing fires. When both are removed, the count reaches 0 only on the second
        // removal, and that is where the other mode fires.
        switch (currentMode) {
            case 0:
                // count must be an Integer and subscriber a Function0; otherwise these casts throw
                // ClassCastException.
                int intValue = (Integer) count;
                Function0 added = (Function0) subscriber;
                Checks.checkNotNull(action, "$start");
                Checks.checkNotNull(added, "<unused var>");
                if (intValue == 1) {
                    action.invoke();
                }
                break;
            default:
                int remaining = (Integer) count;
                Function0 removed = (Function0) subscriber;
                Checks.checkNotNull(action, "$stop");
                Checks.checkNotNull(removed, "<unused var>");
                if (remaining == 0) {
                    action.invoke();
                }
                break;
        }
        return unit;
    }
}
