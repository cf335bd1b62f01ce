/*
 * Drives the splash logo's visibility from two animations, with one class serving both through its
 * action code. Code 0 shows the logo when its animation starts; any other code hides it both when
 * its animation starts and when it ends. Repeats change nothing, and every callback first rejects
 * a null animation. The activity's binding must be set before either animation starts, or the
 * callback throws.
 */
package app.splash;

import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.melnetra.sunposition.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import com.melnetra.sunposition.databinding.ActivitySplashBinding;

public final class SplashAnimationListener implements Animation.AnimationListener {

    /**
     * 0 for the animation that shows the logo; any other value for the one that hides it.
     */
    public final int action;
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Code 0 does nothing on end, so the logo stays visible after its animation.
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                ActivitySplashBinding binding = activity.binding;
                if (binding != null) {
                    AppCompatImageView logo = binding.imageView;
                    // 8 is View.GONE, so the hidden logo also gives up its space in the layout.
                    logo.setVisibility(8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeats change nothing for either code beyond the null check.
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int action = this.action;
        SplashActivity activity = this.activity;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                ActivitySplashBinding binding = activity.binding;
                if (binding != null) {
                    AppCompatImageView logo = binding.imageView;
                    // 0 is View.VISIBLE, so the logo is drawn while its animation plays.
                    logo.setVisibility(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                ActivitySplashBinding binding = activity.binding;
                if (binding != null) {
                    AppCompatImageView logo = binding.imageView;
                    // The logo is hidden at the start of the brand animation, not only at the end
                    // of its own.
                    logo.setVisibility(8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
