/*
 * Coroutine body that turns a point into a short place label with the platform Geocoder, using the
 * default locale. create copies the context and point into a new instance for each continuation.
 * invoke builds one and runs it at once. invokeSuspend makes the blocking getFromLocation call and
 * asks for at most one address. The label is that address's sublocality, or else its first address
 * line, cut to 40 characters.
 */
package app.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mapbox.geojson.Point;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ReverseGeocodeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Point point;

    public ReverseGeocodeTask(Context context, Point point, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.point = point;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReverseGeocodeTask(this.context, this.point, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReverseGeocodeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String result;
        List<Address> addresses;
        Address address;
        // Rethrows if the coroutine was resumed with a failure, before any lookup starts.
        ResultKt.throwOnFailure(obj);
        Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
        try {
            // Latitude comes first here, unlike the longitude-first Point factory; a maxResults of
            // 1 keeps only the first match.
            addresses = geocoder.getFromLocation(this.point.latitude(), this.point.longitude(), 1);
            Intrinsics.checkNotNull(addresses);
            if (!addresses.isEmpty()) {
                address = addresses.get(0);
                result = address.getSubLocality();
                if (result == null) {
                    result = address.getAddressLine(0);
                }
                // Example: a 50-character label becomes its first 40 characters plus "...", 43 in
                // all, while a label of exactly 40 stays as it is.
                if (result.length() > 40) {
                    String substring = result.substring(0, 40);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    result = substring + "...";
                }
                Intrinsics.checkNotNull(result);
            } else {
                // An empty result list gives this fixed label instead of an address.
                result = "Ocean";
            }
        } catch (IOException e) {
            // Only IOException is caught here; any other exception propagates out of the
            // coroutine.
            result = "Unknown Location";
        }
        return result;
    }
}
