package app.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mapbox.geojson.Point;

import fh.q_2;

import hj.b0_2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

import uj.l_2;

import xc.j1_2;

/**
 * Coroutine body that turns the captured point into a short place label.
 */
public final class ReverseGeocodeTask extends nj.h_2 implements l_2 {
    public final Context context;
    public final Point point;

    public ReverseGeocodeTask(Context context, Point point, lj.g_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.point = point;
    }

    @Override
    public final lj.g_2 create(Object obj, lj.g_2 continuation) {
        ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask(this.context, this.point, continuation);
        return reverseGeocodeTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReverseGeocodeTask) create((CoroutineScope) obj, (lj.g_2) obj2)).invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String result;
        List fromLocation;
        Address address;
        mj.a coroutineSingletons = mj.a.COROUTINE_SUSPENDED;
        j1_2.J0(obj);
        // Uses the device's default locale, so labels follow the user's language settings.
        Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
        try {
            // Latitude comes first here, unlike Point.fromLngLat. Only one match is requested, and
            // this call blocks while it looks the point up.
            fromLocation = geocoder.getFromLocation(this.point.latitude(), this.point.longitude(), 1);
            q_2.n(fromLocation);
            if (!fromLocation.isEmpty()) {
                address = (Address) fromLocation.get(0);
                // The sub-locality is preferred, and the first address line is used when there is
                // none.
                result = address.getSubLocality();
                if (result == null) {
                    result = address.getAddressLine(0);
                }
                // Labels longer than 40 characters keep their first 40 plus "...". For example, a
                // 50-character label becomes 43 characters.
                if (result.length() > 40) {
                    String substring = result.substring(0, 40);
                    q_2.p(substring, "substring(...)");
                    result = substring + "...";
                }
                q_2.n(result);
            } else {
                // No match gives "Ocean". A geocoder I/O failure gives "Unknown Location" instead.
                result = "Ocean";
            }
        } catch (IOException e) {
            result = "Unknown Location";
        }
        return result;
    }
}
