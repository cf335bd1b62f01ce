/*
 * Base for map style sources. It keeps a source id and a property table that is built lazily, and
 * turns that table into a Mapbox Value map or a readable string. Both toValue and toString read
 * the same lazy table, so the first call to either one creates it.
 */
package app.style;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxStyleManager;

import collections.CollectionUtils;

import formatters.ValueFormatter;

import java.util.Collection;
import java.util.HashMap;

import app.dispatch.SwitchLambda;

import kotlin.Lazy;

import properties.SourceProperty;

import providers.Initializers;

import styleapi.Source;

import kotlin.jvm.internal.Intrinsics;

import text.StringAppender;

import util.MathUtils;

public abstract class StyleSource implements Source {
    public final String sourceId;
    public final Lazy sourceProperties;
    /**
     * Not set in the constructor, so it stays null until something outside this class assigns it.
     */
    public MapboxStyleManager styleManager;
    public final Lazy cachedValue;

    public StyleSource(String sourceId) {
        super();
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        this.sourceId = sourceId;
        // The table is created on first read and not here.
        this.sourceProperties = MathUtils.lazy(new SwitchLambda(9, this));
        this.cachedValue = MathUtils.lazy(Initializers.CACHED_VALUE);
    }

    public final Value toValue() {
        HashMap<String, Value> map = new HashMap();
        // Only the table's values are used. Each SourceProperty carries its own key, so the result
        // is keyed by item.key. An empty table gives an empty map. If two items share a key, the
        // one iterated last wins.
        Collection<SourceProperty> collection = ((HashMap<?, SourceProperty>) this.sourceProperties.getValue()).values();
        Intrinsics.checkNotNullExpressionValue(collection, "sourceProperties.values");
        for (SourceProperty item : collection) {
            map.put(item.key, item.value);
        }
        return new Value(map);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[sourceId = ");
        sb.append(sourceId);
        sb.append(", ");
        Collection<SourceProperty> collection = ((HashMap<?, SourceProperty>) this.sourceProperties.getValue()).values();
        Intrinsics.checkNotNullExpressionValue(collection, "sourceProperties.values");
        // The output starts "[sourceId = id, ", then the joined properties follow, then "}]".
        return StringAppender.appendAndBuild(sb, CollectionUtils.joinToString(collection, null, null, null, ValueFormatter.INSTANCE, 31), "}]");
    }
}
