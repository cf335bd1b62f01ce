package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.melnetra.sunposition.R;

/**
 * View binding of layout/activity_main, under the field names its users read: a the root, b the
 * explore tab label, c the ar tab label, d the settings icon, e the pager, f the tab row, g the
 * shade tab label.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout a;
    public final TextView b;
    public final TextView c;
    public final ImageView d;
    public final ViewPager2 e;
    public final LinearLayout f;
    public final TextView g;

    public ActivityMainBinding(CoordinatorLayout root, TextView explore, TextView ar, ImageView imgSettings,
            ViewPager2 pager, LinearLayout radioGroup, TextView shade) {
        a = root;
        b = explore;
        c = ar;
        d = imgSettings;
        e = pager;
        f = radioGroup;
        g = shade;
    }

    public CoordinatorLayout getRoot() {
        return a;
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding((CoordinatorLayout) view, view.findViewById(R.id.explore), view.findViewById(R.id.ar),
                view.findViewById(R.id.img_settings), view.findViewById(R.id.pager), view.findViewById(R.id.radioGroup),
                view.findViewById(R.id.shade));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }
}
