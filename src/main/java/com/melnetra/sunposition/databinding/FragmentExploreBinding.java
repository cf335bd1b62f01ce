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
 * their labels and markers, the map buttons and the place card. The explore screen's classes read
 * some views under a second name; each such field holds the same view.
 */
public final class FragmentExploreBinding {
    public final ConstraintLayout root;
    public final MapView mapView;
    public final SunSurfaceView openGLView;
    /** The same view as openGLView. */
    public final SunSurfaceView sunSurface;
    /** The same view as openGLView. */
    public final SunSurfaceView sunSurfaceView;
    public final ImageView imgLocation;
    public final MaterialCardView cardBottom;
    public final ImageView arrowUp;
    public final ImageView pitch;
    public final ImageView map;
    public final ImageView search;
    public final ImageView imgCompass;
    /** The same view as imgCompass. */
    public final ImageView compass;
    /** The same view as imgCompass. */
    public final ImageView compassView;
    public final SwitchCompat mapSwitch;
    public final MaterialTextView sunrise;
    public final MaterialTextView sunset;
    public final TextView nowTime;
    public final TextView nowDate;
    /** The same view as nowDate: the "today" button, shown while the date is moved. */
    public final TextView nowButton;
    /** The same view as nowDate. */
    public final TextView dateOverlay;
    /** The same view as nowDate. */
    public final TextView dateIndicator;
    public final TextView janDate;
    public final TextView decDate;
    public final TextView dateTextView;
    /** The same view as dateTextView: the date label that follows the date slider. */
    public final TextView dateText;
    /** The same view as dateTextView. */
    public final TextView dateThumbLabel;
    public final TextView timeTextView;
    public final TextView txtName;
    public final TextView txtZone;
    public final DateSeekBar dateSeekBar;
    public final TimeSeekBar timeSeekBar;
    public final View pro;

    private FragmentExploreBinding(View view) {
        root = (ConstraintLayout) view;
        mapView = view.findViewById(R.id.mapView);
        openGLView = view.findViewById(R.id.openGLView);
        sunSurface = openGLView;
        sunSurfaceView = openGLView;
        imgLocation = view.findViewById(R.id.imgLocation);
        cardBottom = view.findViewById(R.id.cardBottom);
        arrowUp = view.findViewById(R.id.arrowUp);
        pitch = view.findViewById(R.id.pitch);
        map = view.findViewById(R.id.map);
        search = view.findViewById(R.id.search);
        imgCompass = view.findViewById(R.id.imgCompass);
        compass = imgCompass;
        compassView = imgCompass;
        mapSwitch = view.findViewById(R.id.mapSwitch);
        sunrise = view.findViewById(R.id.sunrise);
        sunset = view.findViewById(R.id.sunset);
        nowTime = view.findViewById(R.id.nowTime);
        nowDate = view.findViewById(R.id.nowDate);
        nowButton = nowDate;
        dateOverlay = nowDate;
        dateIndicator = nowDate;
        janDate = view.findViewById(R.id.janDate);
        decDate = view.findViewById(R.id.decDate);
        dateTextView = view.findViewById(R.id.dateTextView);
        dateText = dateTextView;
        dateThumbLabel = dateTextView;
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
        return new FragmentExploreBinding(view);
    }

}
