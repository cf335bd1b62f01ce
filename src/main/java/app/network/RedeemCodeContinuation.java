/*
 * Carries a suspended redeemCode call; each resumption feeds its value back into redeemCode.
 */
package app.network;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import lang.Result;

import suspension.CoroutineSingletons;

/**
 * Resume state for a suspending call on owner. invokeSuspend stores the result and re-enters
 * owner.redeemCode with this continuation.
 */
public final class RedeemCodeContinuation extends ContinuationImpl {
    public int label;
    /**
     * The value last resumed with, stored before re-entry so redeemCode can read it.
     */
    public Object result;
    public final PromoRepository owner;

    public RedeemCodeContinuation(PromoRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed. A suspended marker is returned as is,
        // and any other value is wrapped in Result.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the code; the label and result in this object tell the call where it
        // stopped.
        Object value = this.owner.redeemCode(null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
