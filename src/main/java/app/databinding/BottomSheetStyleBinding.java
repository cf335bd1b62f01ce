/*
 * Holds the style chooser's four views exactly as the caller built or found them. Nothing is
 * looked up or inflated here, so every field is whatever the constructor received.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout/bottom_sheet_style: the map style chooser (built by its caller). */
public final class BottomSheetStyleBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerview;
    public final TextView title;
    public final ImageView view;

    /**
     * Each argument maps one-to-one onto its field, with no null check.
     */
    public BottomSheetStyleBinding(ConstraintLayout root, RecyclerView recyclerview, TextView title, ImageView view) {
        this.root = root;
        this.recyclerview = recyclerview;
        this.title = title;
        this.view = view;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
