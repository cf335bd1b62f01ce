/*
 * Holds direct references to the views of layout/activity_adapty. An instance is built either by
 * inflating the layout or by wrapping an existing root view.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.melnetra.sunposition.R;

/** View binding of layout/activity_adapty: the paywall host, its layout and the loader. */
public final class ActivityAdaptyBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout layout;
    public final LottieAnimationView loader;

    public ActivityAdaptyBinding(ConstraintLayout root, ConstraintLayout layout, LottieAnimationView loader) {
        this.root = root;
        this.layout = layout;
        this.loader = loader;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityAdaptyBinding bind(View view) {
        // The root is cast to ConstraintLayout and also serves as `layout`, so both fields point
        // at the same view.
        ConstraintLayout root = (ConstraintLayout) view;
        return new ActivityAdaptyBinding(root, root, view.findViewById(R.id.loader));
    }

    public static ActivityAdaptyBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the returned root has no parent until a
        // caller adds it.
        return bind(inflater.inflate(R.layout.activity_adapty, null, false));
    }
}
