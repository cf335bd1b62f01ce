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

/**
 * Single callback class whose type, fixed at construction, selects the action. obj must have the
 * type its case casts to, or a ClassCastException is thrown.
 */
public final class ActionDispatcher implements Function1 {
    public final int type;
    public final ExploreFragment fragment;

    @Override
    public final Object invoke(final Object obj) {
        Unit unit = Unit.INSTANCE;
        ExploreFragment exploreFragment = this.fragment;
        switch (type) {
            case 0:
                Location location = (Location) obj;
                int i = ExploreFragment.DEFAULT_TIME_PROGRESS;
                // A null location skips the map and preferences updates and only reloads data for
                // the location already held.
                if (location != null) {
                    Point fromLngLat = Point.fromLngLat(location.getLongitude(), location.getLatitude());
                    exploreFragment.location = fromLngLat;
                    // The point is also kept in the static MapDefaults.defaultPoint, so later
                    // readers of that field see it.
                    MapDefaults.defaultPoint = fromLngLat;
                    exploreFragment.zoom = 18.0d;
                    exploreFragment.loadLocationData();
                    exploreFragment.centerOnLocation();
                    Context requireContext = exploreFragment.requireContext();
                    // dataItem is read only after loadLocationData and centerOnLocation have run.
                    // If it is still unset the call throws and nothing is saved.
                    DataItem dataItem = exploreFragment.dataItem;
                    if (dataItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataItem");
                        throw null;
                    }
                    SharedPreferences sharedPreferences = requireContext.getSharedPreferences("Sunday", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Stored as JSON under "current_locations" in the private "Sunday"
                    // preferences. apply() writes in the background.
                    edit.putString("current_locations", new Gson().toJson(dataItem));
                    edit.apply();
                } else {
                    exploreFragment.loadLocationData();
                }
                return unit;
            case 1:
                Date date = (Date) obj;
                int i2 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                // The new date is stored first so the refresh and position update that follow run
                // after the change. Case 3 does the same.
                exploreFragment.date = date;
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
            case 2:
                int intValue = ((Integer) obj).intValue();
                int i3 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                exploreFragment.updateDateLabel(intValue);
                return unit;
            case 3:
                Date date2 = (Date) obj;
                int i4 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                exploreFragment.date = date2;
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
            case 4:
                int intValue2 = ((Integer) obj).intValue();
                int i5 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                exploreFragment.positionTimeLabel(intValue2);
                return unit;
            case 5:
                // The Style argument is unused here. A style event only triggers the same refresh
                // as a date change, as in the default case.
                Style style = (Style) obj;
                int i6 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                exploreFragment.getClass();
                exploreFragment.refreshAsync();
                exploreFragment.updateSunPosition();
                return unit;
            case 6:
                exploreFragment.isFavorite = (Boolean) obj;
                return unit;
            default:
                Style style2 = (Style) obj;
                int i7 = ExploreFragment.DEFAULT_TIME_PROGRESS;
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
