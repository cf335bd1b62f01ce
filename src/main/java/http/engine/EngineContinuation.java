/*
 * Holds the state of a suspended engine execute call between resumptions: the engine, the request
 * data, the resume label and the last result.
 */
package http.engine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import request.RequestData;

public final class EngineContinuation extends ContinuationImpl {
    public HttpEngine engine;
    public RequestData requestData;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result and sets the sign bit of label, then re-enters EngineCalls.execute
        // passing only this continuation, which carries the saved state.
        this.label |= Integer.MIN_VALUE;
        return EngineCalls.execute(null, null, this);
    }

    protected EngineContinuation() {
        super(null);
    }
}
