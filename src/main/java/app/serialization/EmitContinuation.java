/*
 * Resume point for ElementCollector.emit. It records the resume value and sets the sign bit of
 * stateBits. It then calls emit again with a null element and itself. Its collector and value
 * fields are not set here.
 */
package app.serialization;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public final ElementCollector flow;
    public Object result;
    public ElementCollector collector;
    public int stateBits;
    public Object value;

    public EmitContinuation(ElementCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.stateBits |= Integer.MIN_VALUE;
        return flow.emit((Object) null, this);
    }
}
