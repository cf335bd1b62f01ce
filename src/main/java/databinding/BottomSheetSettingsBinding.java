/*
 * Holds the settings sheet's views so that its listeners reach each row through one object. It
 * does no lookup of its own: whoever builds it finds the views and passes them in. The final
 * fields then keep those references for the binding's life, and getRoot gives the sheet's outer
 * layout.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout/bottom_sheet_settings: the rows of the settings sheet. Built by
 * MainActivityClickListener from its own lookups.
 */
public final class BottomSheetSettingsBinding {
    public final ConstraintLayout root;
    public final TextView about;
    public final TextView couponCode;
    public final TextView feedback;
    public final TextView icon;
    public final TextView policy;
    public final ConstraintLayout proCard;
    public final TextView rate;
    public final TextView reminder;
    public final TextView share;
    public final TextView terms;
    public final TextView version;
    public final LinearLayout view;

    /**
     * Arguments are stored in the order given. Most of them are TextView, so swapping two of them
     * still compiles and silently wires one row's handler to another row.
     */
    public BottomSheetSettingsBinding(ConstraintLayout root, TextView about, TextView couponCode,
            TextView feedback, TextView icon, TextView policy, ConstraintLayout proCard, TextView rate,
            TextView reminder, TextView share, TextView terms, TextView version, LinearLayout view) {
        this.root = root;
        this.about = about;
        this.couponCode = couponCode;
        this.feedback = feedback;
        this.icon = icon;
        this.policy = policy;
        this.proCard = proCard;
        this.rate = rate;
        this.reminder = reminder;
        this.share = share;
        this.terms = terms;
        this.version = version;
        this.view = view;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
