package app.viewport;

import com.mapbox.common.f_2;

/**
 * Holds one viewport plugin flag: whether user interaction moves the viewport to idle. Equality,
 * hashing and the string form all depend on that flag alone.
 */
public final class ViewportPluginOptions {
    public final boolean transitionsToIdleUponUserInteraction;

    public ViewportPluginOptions(boolean transitionsToIdleUponUserInteraction) {
        super();
        this.transitionsToIdleUponUserInteraction = transitionsToIdleUponUserInteraction;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ViewportPluginOptions)) {
            return false;
        }
        return this.transitionsToIdleUponUserInteraction == ((ViewportPluginOptions) other).transitionsToIdleUponUserInteraction;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal options hash alike.
        return Boolean.hashCode(this.transitionsToIdleUponUserInteraction);
    }

    @Override
    public final String toString() {
        return f_2.l(new StringBuilder("ViewportPluginOptions(transitionsToIdleUponUserInteraction="), this.transitionsToIdleUponUserInteraction, ')');
    }
}
