/*
 * A coroutine body that holds a loosely typed result captured at creation and, when run, publishes
 * it as the route of a LocationViewModel. invoke copies it through create with the supplied
 * continuation and runs invokeSuspend at once with Unit; the result's type is checked only when
 * the body runs, not when it is captured.
 */
package app.forecast;

import com.melnetra.sunposition.model.RouteResponse;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RouteResultAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object $result;
    public final LocationViewModel this$0;

    public RouteResultAction(Object obj, LocationViewModel locationViewModel, Continuation continuation) {
        super(2, continuation);
        this.$result = obj;
        this.this$0 = locationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy reuses the same captured result and view model, so every run sees the same
        // values.
        return new RouteResultAction(this.$result, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RouteResultAction routeResultAction = (RouteResultAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        routeResultAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed as the resume value is rethrown before the route is touched.
        ResultKt.throwOnFailure(obj);
        Object result = this.$result;
        // Only a RouteResponse reaches mutableRoute; null or any other result type leaves it
        // untouched, and nothing else is done.
        if (result instanceof RouteResponse) {
            this.this$0.mutableRoute.setValue((RouteResponse) result);
        }
        return Unit.INSTANCE;
    }
}
