/*
 * Resume point for the static SerializationConverter.read. It saves the resume value and sets the
 * sign bit of stateBits. It then calls read again with its owner, null arguments and itself. The
 * channel, brackets, charset, formatter, value and lastResult fields are not set here.
 */
package app.serialization;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.ktor.utils.io.s_2;

import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;

public final class ReadContinuation extends ContinuationImpl {
    public final SerializationConverter owner;
    public Object result;
    public s_2 channel;
    public JsonTokens brackets;
    public Charset charset;
    public qm.b_2 formatter;
    public int stateBits;
    public Object value;
    public Object lastResult;

    public ReadContinuation(SerializationConverter owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.stateBits |= Integer.MIN_VALUE;
        return SerializationConverter.read(this.owner, null, null, null, null, this);
    }
}
