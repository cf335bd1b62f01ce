/*
 * Packs several two-argument callbacks into one Function2, choosing the behavior by kind and
 * casting target to match. Kind 0 forwards headers to another callback, skipping Content-Length
 * and Content-Type and either splitting or joining the values. Kind 1 adds single header values to
 * a request builder, except Content-Length. Kinds 2 and 3 append every value of a name to a
 * message builder's headers or to a values builder. Kind 4 and all other kinds hand their
 * arguments to flow and future helpers.
 */
package http.engine;

import checks.Checks;

import client.RequestHeadersBuilder;

import collections.LocationSource;

import context.ContextElement;

import kotlin.jvm.functions.Function2;

import headers.HeaderLists;
import headers.HeaderNames;
import headers.MessageBuilder;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

import kotlin.Unit;

import util.ValuesBuilder;

public final class HeadersVisitor implements Function2 {
    public final Object target;
    public final int kind;

    public HeadersVisitor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Function2 callback = (Function2) this.target;
                String key = (String) obj;
                List values = (List) obj2;
                Checks.checkParameter(key, "key");
                Checks.checkParameter(values, "values");
                List headerNames = HeaderNames.LIST;
                // Content-Length and Content-Type are dropped here, so the forwarded callback
                // never receives them.
                if (!Checks.areEqual("Content-Length", key) && !Checks.areEqual("Content-Type", key)) {
                    // A header listed in perValueHeaders produces one callback call per value; any
                    // other header produces a single call with its values joined.
                    if (HeaderRules.perValueHeaders.contains(key)) {
                        Iterator it = values.iterator();
                        while (it.hasNext()) {
                            callback.invoke(key, (String) it.next());
                        }
                    } else {
                        // Cookie values are joined with "; " and all other headers with ",". For
                        // example, ["a=1","b=2"] under Cookie becomes "a=1; b=2", while
                        // ["gzip","br"] under another name becomes "gzip,br".
                        callback.invoke(key, LocationSource.join((Iterable) values, Checks.areEqual("Cookie", key) ? "; " : ",", null, null, null, 62));
                    }
                }
                return unit;
            }
            case 1: {
                RequestHeadersBuilder requestBuilder = (RequestHeadersBuilder) this.target;
                String key = (String) obj;
                String value = (String) obj2;
                Checks.checkParameter(key, "key");
                Checks.checkParameter(value, "value");
                List headerNames = HeaderNames.LIST;
                // Only Content-Length is skipped here; unlike kind 0, Content-Type is passed on to
                // the request builder.
                if (!Checks.areEqual(key, "Content-Length")) {
                    requestBuilder.addHeader(key, value);
                }
                return unit;
            }
            case 2: {
                MessageBuilder messageBuilder = (MessageBuilder) this.target;
                String key = (String) obj;
                List values = (List) obj2;
                List headerLists = HeaderLists.LIST;
                Checks.checkParameter(key, "key");
                Checks.checkParameter(values, "values");
                messageBuilder.headers.appendAll(key, (Iterable) values);
                return unit;
            }
            case 3: {
                ValuesBuilder valuesBuilder = (ValuesBuilder) this.target;
                String name = (String) obj;
                List values = (List) obj2;
                Checks.checkParameter(name, "name");
                Checks.checkParameter(values, "values");
                valuesBuilder.appendAll(name, (Iterable) values);
                unit = Unit.INSTANCE;
                return unit;
            }
            case 4:
                // Kind 4 casts its arguments to an Integer and a ContextElement, passes them with
                // the target collector to SafeCollector_commonKt.a, and returns that result.
                return SafeCollector_commonKt.a((SafeCollector) this.target, (Integer) obj, (ContextElement) obj2);
            default:
                // Every kind from 5 upward passes the target deferred, the value and the Throwable
                // to FutureKt.d and returns its result.
                return FutureKt.d((CompletableDeferred) this.target, obj, (Throwable) obj2);
        }
    }
}
