/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate: test passes the stored function and
 * the tested value to K.a and returns its boolean.
 */
package app.webview;

import com.microsoft.clarity.g.J;
import com.microsoft.clarity.g.K;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements Predicate {
    public final Function1 function;

    public PredicateAdapter(J function) {
        super();
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return K.a(this.function, obj);
    }
}
