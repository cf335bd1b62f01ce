/*
 * One link of an interceptor chain. intercept calls the stored three-argument function with the
 * next link, the request context and the continuation, and returns its result, so any call onward
 * is made by that function through the link it receives.
 */
package app.http;

import checks.Checks;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import request.RuleSet;

public final class InterceptorChain implements RequestInterceptor {

    public final Function3 interceptor;
    public final RequestInterceptor next;

    public InterceptorChain(Function3 interceptor, RequestInterceptor next) {
        Checks.requireParameter(interceptor, "interceptor");
        this.interceptor = interceptor;
        // next is stored without a check, unlike interceptor, so the last link may hold null.
        this.next = next;
    }

    @Override
    public Object intercept(RuleSet context, Continuation continuation) {
        return this.interceptor.invoke(this.next, context, continuation);
    }
}
