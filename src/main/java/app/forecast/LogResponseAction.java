/*
 * A coroutine body bound to a LocationViewModel that prints a response code and then clears the
 * view model's route. invoke makes a copy through create with the new continuation and runs
 * invokeSuspend directly with Unit, so the step completes without suspending.
 */
package app.forecast;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LogResponseAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $code;
    public final LocationViewModel this$0;

    public LogResponseAction(int i, LocationViewModel locationViewModel, Continuation continuation) {
        super(2, continuation);
        this.$code = i;
        this.this$0 = locationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogResponseAction(this.$code, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogResponseAction logResponseAction = (LogResponseAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        logResponseAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed as the resume value is rethrown before anything is printed or
        // cleared.
        ResultKt.throwOnFailure(obj);
        // For example, a code of 404 prints Response: 404.
        String str = "Response: " + this.$code;
        System.out.println((Object) str);
        // Null goes to mutableRoute whatever the code was.
        this.this$0.mutableRoute.setValue(null);
        return Unit.INSTANCE;
    }
}
