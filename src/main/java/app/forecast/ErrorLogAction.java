/*
 * A two-argument coroutine body that carries one exception and, when run, prints its stack trace
 * to standard error. invoke builds a fresh copy through create with the given continuation and
 * runs invokeSuspend on it right away, passing Unit as the resume value, so the body runs without
 * suspending.
 */
package app.forecast;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ErrorLogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception $error;

    public ErrorLogAction(Exception exc, Continuation continuation) {
        super(2, continuation);
        this.$error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorLogAction(this.$error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorLogAction errorLogAction = (ErrorLogAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        errorLogAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed as the resume value is rethrown here, so the trace is printed
        // only on a normal start.
        ResultKt.throwOnFailure(obj);
        this.$error.printStackTrace();
        return Unit.INSTANCE;
    }
}
