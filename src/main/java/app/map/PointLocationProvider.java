/*
 * Hands a single fixed point to a consumer. a wraps the stored point in a one-element array and
 * passes it to the consumer's c field, with null as the second argument.
 */
package app.map;

import android.os.Handler;

import com.mapbox.geojson.Point;

import kotlin.jvm.internal.Intrinsics;

import app.location.a0_2;
import app.location.s_2;
import app.location.t_2;
import app.location.y_2;

import java.util.Arrays;

public final class PointLocationProvider implements y_2 {
    public final Point point;

    public PointLocationProvider(Point point) {
        super();
        this.point = point;
    }

    @Override
    public final void a(t_2 locationConsumer) {
        Intrinsics.checkNotNullParameter(locationConsumer, "locationConsumer");
        Point[] pointArr = new Point[1];
        pointArr[0] = this.point;
        // The cast means every consumer passed in must be an s_2, or a ClassCastException is
        // thrown; when c is null, nothing is delivered.
        a0_2 consumer = ((s_2) locationConsumer).c;
        if (consumer != null) {
            consumer.e(Arrays.copyOf(pointArr, 1), null);
        }
    }

    @Override
    public final void b(t_2 locationConsumer) {
        Intrinsics.checkNotNullParameter(locationConsumer, "locationConsumer");
        new Handler().removeCallbacksAndMessages(null);
    }
}
