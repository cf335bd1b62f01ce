/*
 * Keeps the route screen's views from layout/activity_shades, each looked up once by id when the
 * layout is inflated.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.mapbox.maps.MapView;
import com.melnetra.sunposition.R;

/** View binding of layout/activity_shades: the route on the map and its totals by the sun's side. */
public final class ActivityShadesBinding {
    public final ConstraintLayout root;
    public final ImageView imageBack;
    public final MapView mapView;
    public final TextView txtDuration;
    public final TextView txtKm;
    public final TextView left;
    public final TextView right;
    public final TextView night;

    /**
     * Private and reached only through inflate. Every field is looked up from the new root, and a
     * missing id stays null.
     */
    private ActivityShadesBinding(View view) {
        root = (ConstraintLayout) view;
        imageBack = view.findViewById(R.id.imageBack);
        mapView = view.findViewById(R.id.mapView);
        txtDuration = view.findViewById(R.id.txtDuration);
        txtKm = view.findViewById(R.id.txtKm);
        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);
        night = view.findViewById(R.id.night);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityShadesBinding inflate(LayoutInflater inflater) {
        // Passes null as the parent with no attachment, so the returned root is the layout's own
        // top view.
        return new ActivityShadesBinding(inflater.inflate(R.layout.activity_shades, null, false));
    }
}
