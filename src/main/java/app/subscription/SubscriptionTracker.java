/*
 * Keeps a set of subscribers, guarded by synchronizing on the set itself, and reports each real
 * change to a listener with the new set size. subscriberFlow is built by a SubscriptionFlow that
 * is given this tracker.
 */
package app.subscription;

import functions.Function0;
import functions.Function2;

import java.util.LinkedHashSet;

import kotlinx.coroutines.flow.Flow;

import util.Checks;

public final class SubscriptionTracker {

    public final Function2 onSubscribe;

    public final Function2 onUnsubscribe;

    public final LinkedHashSet subscribers;

    public final Flow subscriberFlow;

    public SubscriptionTracker(SubscriptionListener onSubscribe, SubscriptionListener onUnsubscribe) {
        this.onSubscribe = onSubscribe;
        this.onUnsubscribe = onUnsubscribe;
        this.subscribers = new LinkedHashSet();
        this.subscriberFlow = new SubscriptionFlow(this).eventFlow2;
    }

    public final void addSubscriber(Function0 subscriber) {
        synchronized (this.subscribers) {
            // add returns false for a subscriber already present, so a duplicate triggers no
            // callback. The callback runs while the lock is held, so notifications arrive in the
            // order the changes were made.
            if (this.subscribers.add(subscriber)) {
                this.onSubscribe.invoke(Integer.valueOf(this.subscribers.size()), subscriber);
            }
        }
    }

    public final void removeSubscriber(Function0 subscriber) {
        Checks.checkNotNull(subscriber, "subscriber");
        synchronized (this.subscribers) {
            // Removing an absent subscriber does nothing. The size passed is the size after
            // removal, for example 0 when the last subscriber leaves.
            if (this.subscribers.remove(subscriber)) {
                this.onUnsubscribe.invoke(Integer.valueOf(this.subscribers.size()), subscriber);
            }
        }
    }
}
