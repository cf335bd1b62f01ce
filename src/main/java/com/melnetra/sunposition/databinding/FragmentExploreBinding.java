/*
 * Gathers the explore screen's views from a root of fragment_explore that has already been
 * inflated. The class offers only bind, so the fragment supplies the view. Every field is looked
 * up once and then stays fixed.
 */
package com.melnetra.sunposition.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mapbox.maps.MapView;
import com.melnetra.sunposition.R;
import com.melnetra.sunposition.opengl.SunSurfaceView;
import com.melnetra.sunposition.utils.DateSeekBar;
import com.melnetra.sunposition.utils.TimeSeekBar;

/**
 * View binding of layout/fragment_explore: the map, the 3D sun path, the date and time sliders with
 * their labels and markers, the map buttons and the place card. nowDate is the "today" button,
 * shown while the date is moved; dateTextView is the date label that follows the date slider.
 */
public final class FragmentExploreBinding {
    public final ConstraintLayout root;
    public final MapView mapView;
    public final SunSurfaceView openGLView;
    public final ImageView imgLocation;
    public final MaterialCardView cardBottom;
    public final ImageView arrowUp;
    public final ImageView pitch;
    public final ImageView map;
    public final ImageView search;
    public final ImageView imgCompass;
    public final SwitchCompat mapSwitch;
    public final MaterialTextView sunrise;
    public final MaterialTextView sunset;
    public final TextView nowTime;
    public final TextView nowDate;
    public final TextView janDate;
    public final TextView decDate;
    public final TextView dateTextView;
    public final TextView timeTextView;
    public final TextView txtName;
    public final TextView txtZone;
    /**
     * DateSeekBar and TimeSeekBar are custom classes, and the field types impose a cast on each
     * lookup. An id bound to another view class therefore fails with ClassCastException at bind
     * time.
     */
    public final DateSeekBar dateSeekBar;
    public final TimeSeekBar timeSeekBar;
    /**
     * Typed as a plain View, so only View methods, such as visibility, are available without a
     * cast.
     */
    public final View pro;

    /**
     * Private and reached only through bind. Each lookup is relative to the given root, and an id
     * not in that layout leaves its field null.
     */
    private FragmentExploreBinding(View view) {
        // The root must be a ConstraintLayout; otherwise the cast throws before any child is
        // looked up.
        root = (ConstraintLayout) view;
        mapView = view.findViewById(R.id.mapView);
        openGLView = view.findViewById(R.id.openGLView);
        imgLocation = view.findViewById(R.id.imgLocation);
        cardBottom = view.findViewById(R.id.cardBottom);
        arrowUp = view.findViewById(R.id.arrowUp);
        pitch = view.findViewById(R.id.pitch);
        map = view.findViewById(R.id.map);
        search = view.findViewById(R.id.search);
        imgCompass = view.findViewById(R.id.imgCompass);
        mapSwitch = view.findViewById(R.id.mapSwitch);
        sunrise = view.findViewById(R.id.sunrise);
        sunset = view.findViewById(R.id.sunset);
        nowTime = view.findViewById(R.id.nowTime);
        nowDate = view.findViewById(R.id.nowDate);
        janDate = view.findViewById(R.id.janDate);
        decDate = view.findViewById(R.id.decDate);
        dateTextView = view.findViewById(R.id.dateTextView);
        timeTextView = view.findViewById(R.id.timeTextView);
        txtName = view.findViewById(R.id.txtName);
        txtZone = view.findViewById(R.id.txtZone);
        dateSeekBar = view.findViewById(R.id.dateSeekBar);
        timeSeekBar = view.findViewById(R.id.timeSeekBar);
        pro = view.findViewById(R.id.pro);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentExploreBinding bind(View view) {
        // Wraps the given view as it is. There is no inflate, so callers must provide the layout's
        // root themselves.
        return new FragmentExploreBinding(view);
    }

}
