/*
 * Contract for one interception step: given the request rules and a continuation, it returns an
 * untyped result.
 */
package app.http;

import kotlin.coroutines.Continuation;
import request.RuleSet;

public interface RequestInterceptor {
    Object intercept(RuleSet ruleSet, Continuation continuation);
}
