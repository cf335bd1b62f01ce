package app.serialization;

import lj.g_2;

/**
 * Holds the result and state of a suspended convert call between resumptions.
 */
public final class ConverterContinuation extends nj.c_2 {
    public final FavoriteMatchPredicate converter;
    public Object result;
    public int stateBits;

    public ConverterContinuation(FavoriteMatchPredicate converter, g_2 continuation) {
        super(continuation);
        this.converter = converter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int stateBits = this.stateBits;
        // flag the state machine as resumed
        this.stateBits = stateBits | Integer.MIN_VALUE;
        // Re-enters convert with this object, which carries the saved result and state bits.
        return converter.convert(null, null, null, this);
    }
}
