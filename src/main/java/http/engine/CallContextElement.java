/*
 * Wraps a call's ScopeContext as a single context element filed under the shared KEY, so it can be
 * looked up, removed or combined like any other element. fold calls the operation once, passing
 * the accumulator and this element. get and minusKey defer to CoroutineUtil, and plus defers to
 * MathUtils.
 */
package http.engine;

import checks.Checks;

import context.ContextElement;
import context.ContextKey;
import context.ScopeContext;

import contextutil.CoroutineUtil;

import kotlin.jvm.functions.Function2;

import keys.CallContextKey;

import support.MathUtils;

public final class CallContextElement implements ContextElement {
    /**
     * A single key shared by every instance; getKey returns this same object, so all
     * CallContextElements occupy one slot.
     */
    public static final CallContextKey KEY = new CallContextKey();
    public final ScopeContext callContext;

    public CallContextElement(ScopeContext callContext) {
        // A null call context is rejected at construction, so callContext is never null
        // afterwards.
        Checks.checkParameter(callContext, "callContext");
        this.callContext = callContext;
    }

    @Override // context.ScopeContext
    public final Object fold(Object obj, Function2 operation) {
        Checks.checkParameter(operation, "operation");
        return operation.invoke(obj, this);
    }

    @Override // context.ScopeContext
    public final ContextElement get(ContextKey key) {
        return CoroutineUtil.getElement(this, key);
    }

    @Override // context.ContextElement
    public final ContextKey getKey() {
        return KEY;
    }

    @Override // context.ScopeContext
    public final ScopeContext minusKey(ContextKey key) {
        return CoroutineUtil.minusElement(this, key);
    }

    @Override // context.ScopeContext
    public final ScopeContext plus(ScopeContext context) {
        Checks.checkParameter(context, "context");
        return MathUtils.plusContext(this, context);
    }
}
