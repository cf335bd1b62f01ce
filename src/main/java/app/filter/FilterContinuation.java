/*
 * Holds the state that ContentTypeFilterKt.applyFilter keeps across a suspension: the content
 * type, candidate list, rule set, input binding, iterator and step label.
 */
package app.filter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class FilterContinuation extends ContinuationImpl {
    public ri.g_2 contentType;
    public List candidates;
    public oi.c_2 ruleSet;
    public ContentTypeBinding input;
    public Object value;
    public Object result;
    public Iterator iterator;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumed call, so applyFilter reuses this object
        // instead of making a new continuation, and the null arguments are not read.
        this.label |= Integer.MIN_VALUE;
        return ContentTypeFilterKt.applyFilter(null, null, null, null, this);
    }

    protected FilterContinuation() {
        super(null);
    }
}
