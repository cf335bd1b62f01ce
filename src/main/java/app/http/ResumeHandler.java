/*
 * Two-argument suspend lambda run once per call scope. create stores the scope in value, and
 * invoke builds a fresh handler from the scope and continuation and runs its body at once with
 * Unit. The body rethrows a failed result, then reads the attribute stored under
 * PluginKeys.ATTRIBUTE on the call's client and passes it to f_2.w.
 */
package app.http;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import records.CoroutineUtil;
import scopes.CoroutineScope;

public final class ResumeHandler extends SuspendLambda implements Function2 {

    public Object value;

    public ResumeHandler(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResumeHandler resumeHandler = new ResumeHandler(continuation);
        resumeHandler.value = obj;
        return resumeHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResumeHandler resumeHandler = (ResumeHandler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resumeHandler.invokeSuspend(unit);
        // The body's result is ignored, and invoke returns null whenever it returns normally.
        return null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtil.throwOnFailure(obj);
        com.mapbox.common.f_2.w(((CoroutineScope) this.value).getCall().getClient().getAttributes().get(PluginKeys.ATTRIBUTE));
        return null;
    }
}
