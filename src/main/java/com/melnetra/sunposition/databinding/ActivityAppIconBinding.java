/*
 * Holds references to the app-icon screen's views, all supplied by the caller through the
 * constructor. The class has no inflate or bind and performs no lookups of its own. Whatever views
 * are passed, nulls included, are stored as they are.
 */
package com.melnetra.sunposition.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout/activity_app_icon: the 19 icon choices, the back button and the four
 * "pro" labels. AppIconActivity builds it from its own lookups.
 */
public final class ActivityAppIconBinding {
    public final ConstraintLayout root;
    /**
     * The icon choices fall into groups: four gradient, three hills, four colored icons, four
     * minimal and four photographers, 19 in all.
     */
    public final ImageView gradient1;
    public final ImageView gradient2;
    public final ImageView gradient3;
    public final ImageView gradient4;
    public final ImageView hills1;
    public final ImageView hills2;
    public final ImageView hills3;
    public final ImageView iconBlue;
    public final ImageView iconGreen;
    public final ImageView iconRed;
    public final ImageView iconYellow;
    public final ImageView imageBack;
    public final ImageView minimal1;
    public final ImageView minimal2;
    public final ImageView minimal3;
    public final ImageView minimal4;
    public final ImageView photographers1;
    public final ImageView photographers2;
    public final ImageView photographers3;
    public final ImageView photographers4;
    public final TextView pro1;
    public final TextView pro2;
    public final TextView pro3;
    public final TextView pro4;

    /**
     * Arguments are positional and most share the ImageView type. Two swapped arguments therefore
     * still compile but wire the wrong view to a field. The order follows the field declarations.
     */
    public ActivityAppIconBinding(ConstraintLayout root, ImageView gradient1, ImageView gradient2,
            ImageView gradient3, ImageView gradient4, ImageView hills1, ImageView hills2, ImageView hills3,
            ImageView iconBlue, ImageView iconGreen, ImageView iconRed, ImageView iconYellow,
            ImageView imageBack, ImageView minimal1, ImageView minimal2, ImageView minimal3,
            ImageView minimal4, ImageView photographers1, ImageView photographers2,
            ImageView photographers3, ImageView photographers4, TextView pro1, TextView pro2,
            TextView pro3, TextView pro4) {
        this.root = root;
        this.gradient1 = gradient1;
        this.gradient2 = gradient2;
        this.gradient3 = gradient3;
        this.gradient4 = gradient4;
        this.hills1 = hills1;
        this.hills2 = hills2;
        this.hills3 = hills3;
        this.iconBlue = iconBlue;
        this.iconGreen = iconGreen;
        this.iconRed = iconRed;
        this.iconYellow = iconYellow;
        // The back button sits among the icon fields only through alphabetical order; it is not
        // one of the choices.
        this.imageBack = imageBack;
        this.minimal1 = minimal1;
        this.minimal2 = minimal2;
        this.minimal3 = minimal3;
        this.minimal4 = minimal4;
        this.photographers1 = photographers1;
        this.photographers2 = photographers2;
        this.photographers3 = photographers3;
        this.photographers4 = photographers4;
        this.pro1 = pro1;
        this.pro2 = pro2;
        this.pro3 = pro3;
        this.pro4 = pro4;
    }

    /**
     * Returns the root passed to the constructor, unchanged.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
