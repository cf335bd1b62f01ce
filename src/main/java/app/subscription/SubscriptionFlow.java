/*
 * Wraps a hot shared flow with start and completion actions, both given this instance, and exposes
 * the wrapped flow as eventFlow2.
 */
package app.subscription;

import coroutines.CompletionAction;

import flows.StartAction;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SubscriptionFlow {

    public int subscriberCount;

    public final Object lock;

    public final MutableSharedFlow eventFlow;

    public final Flow eventFlow2;

    public final SubscriptionTracker tracker;

    public SubscriptionFlow(SubscriptionTracker subscriptionTracker) {
        this.tracker = subscriptionTracker;
        this.lock = new Object();
        // Uses no replay and one buffer slot with DROP_OLDEST, so emitting never suspends and a
        // newer value replaces one not yet delivered.
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
        this.eventFlow = sharedFlow;
        // onStart runs when a collector begins, and onCompletion runs when its collection ends,
        // including by cancellation.
        this.eventFlow2 = FlowKt.onCompletion(FlowKt.onStart(sharedFlow, new StartAction(this, null)), new CompletionAction(this, null));
    }
}
