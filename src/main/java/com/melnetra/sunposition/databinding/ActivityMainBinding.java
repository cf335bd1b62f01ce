/*
 * Binds the main screen's views from layout/activity_main by id. It works either from a freshly
 * inflated layout or from an existing root.
 */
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
 * View binding of layout/activity_main: the explore, ar and shade tab labels, the settings icon,
 * the pager and the tab row.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout root;
    public final TextView explore;
    public final TextView ar;
    public final ImageView imgSettings;
    public final ViewPager2 pager;
    public final LinearLayout radioGroup;
    public final TextView shade;

    public ActivityMainBinding(CoordinatorLayout root, TextView explore, TextView ar, ImageView imgSettings,
            ViewPager2 pager, LinearLayout radioGroup, TextView shade) {
        this.root = root;
        this.explore = explore;
        this.ar = ar;
        this.imgSettings = imgSettings;
        this.pager = pager;
        this.radioGroup = radioGroup;
        this.shade = shade;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding bind(View view) {
        // Each id is looked up once with findViewById, which returns null for an id absent from
        // the layout, and such nulls are stored as they are. The root cast throws if the top view
        // is not a CoordinatorLayout.
        return new ActivityMainBinding((CoordinatorLayout) view, view.findViewById(R.id.explore), view.findViewById(R.id.ar),
                view.findViewById(R.id.img_settings), view.findViewById(R.id.pager), view.findViewById(R.id.radioGroup),
                view.findViewById(R.id.shade));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment, so the caller receives a detached root to set as content.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }
}
