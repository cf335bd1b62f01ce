/*
 * Holds the splash screen's root, logo, brand mark and loader, taken from layout/activity_spalsh
 * by id.
 */
package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.melnetra.sunposition.R;

/**
 * View binding of layout/activity_spalsh: imageView the logo, imageView1 the brand mark, loader the
 * Lottie loader. The root's background is the one the splash cross-fades.
 */
public final class ActivitySplashBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView imageView;
    public final AppCompatImageView imageView1;
    public final LottieAnimationView loader;

    public ActivitySplashBinding(ConstraintLayout root, AppCompatImageView imageView, AppCompatImageView imageView1,
            LottieAnimationView loader) {
        this.root = root;
        this.imageView = imageView;
        this.imageView1 = imageView1;
        this.loader = loader;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivitySplashBinding bind(View view) {
        // The cast throws ClassCastException unless the top view is a ConstraintLayout. The three
        // children are found by id beneath it, and a missing one is stored as null.
        ConstraintLayout root = (ConstraintLayout) view;
        return new ActivitySplashBinding(root, view.findViewById(R.id.imageView), view.findViewById(R.id.imageView1),
                view.findViewById(R.id.loader));
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, then handed to bind, so both entry points
        // produce the same field wiring.
        return bind(inflater.inflate(R.layout.activity_spalsh, null, false));
    }
}
