/*
 * Resume point for RequestExecutor.execute. When resumed, it stores the incoming result, sets the
 * sign bit of label, and calls execute again with null and itself, returning whatever execute
 * returns.
 */
package app.http;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationAdapter extends ContinuationImpl {

    public RequestExecutor owner;
    public Object result;
    public final RequestExecutor caller;
    public int label;

    public ContinuationAdapter(RequestExecutor executor, Continuation continuation) {
        super(continuation);
        this.caller = executor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are kept
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.caller.execute(null, this);
    }
}
