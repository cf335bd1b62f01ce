/*
 * Maps each TileCacheBudget.Type ordinal to a switch case number: 1 for megabytes and 2 for tiles.
 * Any other constant is left at 0.
 */
package app.style;

import com.mapbox.maps.TileCacheBudget;

/** Ordinal lookup table used by switches over {@link TileCacheBudget.Type}. */
public abstract class TileCacheBudgetTypeMap {
    public static final int[] $SwitchMap$com$mapbox$maps$TileCacheBudget$Type;

    static {
        int[] ordinals = new int[TileCacheBudget.Type.values().length];
        // Each entry has its own try. A constant missing at run time then only leaves its slot at
        // 0 and does not stop class initialisation.
        try {
            ordinals[TileCacheBudget.Type.TILE_CACHE_BUDGET_IN_MEGABYTES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TileCacheBudget.Type.TILE_CACHE_BUDGET_IN_TILES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mapbox$maps$TileCacheBudget$Type = ordinals;
    }
}
