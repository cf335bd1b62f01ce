/*
 * Wraps the coupon sheet's input field, submit text and progress bar, each looked up once by id.
 * The view may be newly inflated or already exist.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.melnetra.sunposition.R;

/** View binding of layout/bottom_sheet_coupon: the coupon-code field, its submit button and spinner. */
public final class BottomSheetCouponBinding {
    public final ConstraintLayout root;
    public final EditText edtTxt;
    public final ProgressBar progress;
    public final TextView submit;

    private BottomSheetCouponBinding(View view) {
        root = (ConstraintLayout) view;
        edtTxt = view.findViewById(R.id.edtTxt);
        progress = view.findViewById(R.id.progress);
        submit = view.findViewById(R.id.submit);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static BottomSheetCouponBinding bind(View view) {
        // bind wraps an existing view as it is, so that view must be the sheet's ConstraintLayout
        // root.
        return new BottomSheetCouponBinding(view);
    }

    public static BottomSheetCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lets the root's XML layout params resolve, and attachToParent decides whether
        // the inflater also adds the view to it.
        return new BottomSheetCouponBinding(inflater.inflate(R.layout.bottom_sheet_coupon, parent, attachToParent));
    }
}
