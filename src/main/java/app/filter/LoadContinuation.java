/*
 * Holds the state that ContentTypeFilterKt.loadContent keeps across a suspension; invokeSuspend
 * records the result, sets the label's sign bit and re-enters loadContent with null arguments.
 */
package app.filter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public ri.h0_2 source;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ContentTypeFilterKt.loadContent(null, null, null, null, null, null, null, this);
    }

    protected LoadContinuation() {
        super(null);
    }
}
