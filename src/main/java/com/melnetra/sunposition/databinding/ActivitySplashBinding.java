package com.melnetra.sunposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.melnetra.sunposition.R;

/**
 * View binding of layout/activity_spalsh. The root is also the container whose background the
 * splash cross-fades. The logo's image is also the "shadow" that the brand fade hides as it starts.
 */
public final class ActivitySplashBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final AppCompatImageView logo;
    public final AppCompatImageView shadow;
    public final AppCompatImageView brand;
    public final LottieAnimationView lottie;

    public ActivitySplashBinding(ConstraintLayout root, AppCompatImageView logo, AppCompatImageView brand,
            LottieAnimationView lottie, ConstraintLayout container) {
        this.root = root;
        this.container = container;
        this.logo = logo;
        this.shadow = logo;
        this.brand = brand;
        this.lottie = lottie;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivitySplashBinding bind(View view) {
        ConstraintLayout root = (ConstraintLayout) view;
        return new ActivitySplashBinding(root, view.findViewById(R.id.imageView), view.findViewById(R.id.imageView1),
                view.findViewById(R.id.loader), root);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_spalsh, null, false));
    }
}
