/*
 * Runs one of several ExploreFragment updates on the single value it is called with, chosen by the
 * selector fixed at construction, and always returns Unit. A non-null location becomes both the
 * fragment's point and the static MapDefaults.defaultPoint. The map is zoomed and centred on it,
 * and the fragment's data item is saved as JSON; a null location only reloads location data. Dates
 * replace the fragment's date and redraw the sun, integers move the date or time label, a Boolean
 * sets the favourite flag, and a map style triggers a sun redraw.
 */
package app.explore;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.melnetra.sunposition.model.DataItem;

import java.util.Date;

import app.map.MapDefaults;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function1 {
    /**
     * Selector: 0 to 6 each have a branch, and any other value takes the same style branch as 5.
     */
    public final int type;
    public final ExploreFragment fragment;

    @Override
    public final Object invoke(final Object obj) {
        Unit unit = Unit.INSTANCE;
        ExploreFragment exploreFragment = this.fragment;
        switch (type) {
            case 0:
                Location location = (Location) obj;
                // Null means no location was delivered: data is still loaded, but the point, zoom
                // and saved item stay as they were.
                if (location != null) {
                    Point fromLngLat = Point.fromLngLat(location.getLongitude(), location.getLatitude());
                    exploreFragment.location = fromLngLat;
                    MapDefaults.defaultPoint = fromLngLat;
                    exploreFragment.zoom = 18.0d;
                    exploreFragment.loadLocationData();
                    exploreFragment.centerOnLocation();
                    Context requireContext = exploreFragment.requireContext();
                    DataItem dataItem = exploreFragment.dataItem;
                    // If the data item has never been assigned, this throws
                    // UninitializedPropertyAccessException instead of saving.
                    if (dataItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataItem");
                        throw null;
                    }
                    // The item is written as JSON under "current_locations" in the private
                    // "Sunday" preferences; apply() commits it in the background.
                    SharedPreferences sharedPreferences = requireContext.getSharedPreferences("Sunday", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("current_locations", new Gson().toJson(dataItem));
                    edit.apply();
                } else {
                    exploreFragment.loadLocationData();
                }
                return unit;
            case 1:
                // Cases 1 and 3 run the same steps, storing the new date before the two redraws
                // run.
                Date date = (Date) obj;
                exploreFragment.date = date;
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
            case 2:
                // A non-Integer value fails here with ClassCastException, and a null one with
                // NullPointerException on unboxing.
                int intValue = ((Integer) obj).intValue();
                exploreFragment.updateDateLabel(intValue);
                return unit;
            case 3:
                Date date2 = (Date) obj;
                exploreFragment.date = date2;
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
            case 4:
                int intValue2 = ((Integer) obj).intValue();
                exploreFragment.positionTimeLabel(intValue2);
                return unit;
            case 5:
                Style style = (Style) obj;
                exploreFragment.getClass();
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
            case 6:
                exploreFragment.isFavorite = (Boolean) obj;
                return unit;
            default:
                Style style2 = (Style) obj;
                exploreFragment.getClass();
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
        }
    }

    public ActionDispatcher(ExploreFragment exploreFragment, int i) {
        this.type = i;
        this.fragment = exploreFragment;
    }
}
