/*
 * Holds a set of allowed types built from StreamTypes.streamClasses and the default types, plus an
 * initially empty pending list.
 */
package app.filter;

import ij.e0_2;
import ij.t_2;

import java.util.ArrayList;
import java.util.Set;

public final class ContentTypeRegistry {
    public final Set allowedTypes = t_2.K2(e0_2.M1(StreamTypes.streamClasses, (Iterable) ContentTypeFilterKt.defaultTypes));
    public final ArrayList pending = new ArrayList();
}
