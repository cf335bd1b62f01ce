/*
 * Holds the NPS sheet's views, found by id in layout/bottom_sheet_nps. bind wires an existing
 * root, while inflate creates a detached one.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.melnetra.sunposition.R;

/** View binding of layout/bottom_sheet_nps, the feedback (NPS) sheet. */
public final class BottomSheetNpsBinding {
    public final RelativeLayout root;
    public final LinearLayout done;
    public final AppCompatImageView im;
    public final AppCompatTextView later;
    public final LinearLayout shareLinearLayout;
    public final TextView txtCong;
    public final TextView txtHurrey;
    /**
     * A plain View field named view, separate from the root. It is the child whose id is view.
     */
    public final View view;

    /**
     * Public and positional. done and shareLinearLayout share a type, as do txtCong and txtHurrey,
     * so swapping either pair compiles but wires the wrong view.
     */
    public BottomSheetNpsBinding(RelativeLayout root, LinearLayout done, AppCompatImageView im, AppCompatTextView later,
            LinearLayout shareLinearLayout, TextView txtCong, TextView txtHurrey, View view) {
        this.root = root;
        this.done = done;
        this.im = im;
        this.later = later;
        this.shareLinearLayout = shareLinearLayout;
        this.txtCong = txtCong;
        this.txtHurrey = txtHurrey;
        this.view = view;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static BottomSheetNpsBinding bind(View v) {
        // The ids txt_cong and txt_hurrey fill txtCong and txtHurrey. The root cast throws unless
        // the top view is a RelativeLayout, and missing ids are stored as null.
        return new BottomSheetNpsBinding((RelativeLayout) v, v.findViewById(R.id.done), v.findViewById(R.id.im),
                v.findViewById(R.id.later), v.findViewById(R.id.shareLinearLayout), v.findViewById(R.id.txt_cong),
                v.findViewById(R.id.txt_hurrey), v.findViewById(R.id.view));
    }

    public static BottomSheetNpsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.bottom_sheet_nps, null, false));
    }
}
