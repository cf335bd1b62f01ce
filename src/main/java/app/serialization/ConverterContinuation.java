/*
 * Resume point for SerializationConverter.convert. It stores the resume value and sets the sign
 * bit of stateBits. It then re-enters convert with null arguments, passing itself as the only
 * carrier of the suspended call's state.
 */
package app.serialization;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ConverterContinuation extends ContinuationImpl {
    public final SerializationConverter converter;
    public Object result;
    public int stateBits;

    public ConverterContinuation(SerializationConverter converter, Continuation continuation) {
        super(continuation);
        this.converter = converter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.stateBits |= Integer.MIN_VALUE;
        return converter.convert(null, null, null, this);
    }
}
