/*
 * Holds the shades screen's views after one lookup by id. inflate builds the layout and passes its
 * view to bind. bind casts that view to ConstraintLayout as the root and fills every other field
 * with findViewById. The constructor only stores what it is given, in argument order, and the
 * final fields keep those references for the binding's life.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import com.melnetra.sunposition.R;

/** View binding of layout/fragment_shades: the From, To and date rows and the Find card. */
public final class FragmentShadesBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardFind;
    public final ConstraintLayout consFrom;
    public final ConstraintLayout consTo;
    public final TextView date;
    public final ConstraintLayout dateCard;
    public final TextView fromTxt;
    public final TextView toTxt;

    public FragmentShadesBinding(ConstraintLayout root, MaterialCardView cardFind, ConstraintLayout consFrom,
            ConstraintLayout consTo, TextView date, ConstraintLayout dateCard, TextView fromTxt, TextView toTxt) {
        this.root = root;
        this.cardFind = cardFind;
        this.consFrom = consFrom;
        this.consTo = consTo;
        this.date = date;
        this.dateCard = dateCard;
        this.fromTxt = fromTxt;
        this.toTxt = toTxt;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentShadesBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout. An id missing
        // from the layout leaves its field null, because findViewById returns null and nothing
        // here checks it.
        return new FragmentShadesBinding((ConstraintLayout) view, view.findViewById(R.id.card_find),
                view.findViewById(R.id.cons_from), view.findViewById(R.id.cons_to), view.findViewById(R.id.date),
                view.findViewById(R.id.date_card), view.findViewById(R.id.from_txt), view.findViewById(R.id.to_txt));
    }

    public static FragmentShadesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is given, LayoutInflater.inflate returns the
        // parent rather than the new layout, so bind takes the parent as root. The root is this
        // layout only when attachToParent is false or parent is null.
        return bind(inflater.inflate(R.layout.fragment_shades, parent, attachToParent));
    }
}
