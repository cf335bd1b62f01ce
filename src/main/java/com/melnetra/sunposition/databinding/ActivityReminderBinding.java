/*
 * Looks up the reminder screen's views once, at inflation, and keeps them in final fields.
 * ReminderActivity reads the eight event switches, the master toggle and the options container
 * from it.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.melnetra.sunposition.R;

/** View binding of layout/activity_reminder: the master switch and one switch per sun event. */
public final class ActivityReminderBinding {
    public final LinearLayout root;
    public final ImageView imgBack;
    public final LinearLayout toggleLayout;
    /**
     * toggleSwitch reflects whether any event is on, and optionsLayout is shown or hidden
     * according to it.
     */
    public final MaterialSwitch toggleSwitch;
    public final LinearLayout optionsLayout;
    /**
     * The eight event switches, in the order ReminderActivity pairs them with the keys sunrise,
     * sunset, noon, night, mbh, mgh, ebh and egh.
     */
    public final MaterialSwitch sunriseSwitch;
    public final MaterialSwitch sunsetSwitch;
    public final MaterialSwitch noonSwitch;
    public final MaterialSwitch nightSwitch;
    public final MaterialSwitch morningBlueSwitch;
    public final MaterialSwitch morningGoldenSwitch;
    public final MaterialSwitch eveningBlueSwitch;
    public final MaterialSwitch eveningGoldenSwitch;

    /**
     * Private, so inflate is the only way to create one. A missing id leaves its field null.
     */
    private ActivityReminderBinding(View view) {
        root = (LinearLayout) view;
        imgBack = view.findViewById(R.id.imgBack);
        toggleLayout = view.findViewById(R.id.toggleLayout);
        toggleSwitch = view.findViewById(R.id.toggleSwitch);
        optionsLayout = view.findViewById(R.id.optionsLayout);
        sunriseSwitch = view.findViewById(R.id.sunriseSwitch);
        sunsetSwitch = view.findViewById(R.id.sunsetSwitch);
        noonSwitch = view.findViewById(R.id.noonSwitch);
        nightSwitch = view.findViewById(R.id.nightSwitch);
        morningBlueSwitch = view.findViewById(R.id.morningBlueSwitch);
        morningGoldenSwitch = view.findViewById(R.id.morningGoldenSwitch);
        eveningBlueSwitch = view.findViewById(R.id.eveningBlueSwitch);
        eveningGoldenSwitch = view.findViewById(R.id.eveningGoldenSwitch);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityReminderBinding inflate(LayoutInflater inflater) {
        // Inflated detached, with no parent.
        return new ActivityReminderBinding(inflater.inflate(R.layout.activity_reminder, null, false));
    }
}
