/*
 * Runs once the tab label animation finishes: it puts every label back at the x stored for it,
 * clears all backgrounds and dims the text, then highlights the first label in the map with the
 * pro_bg drawable and opaque white text. Cancel, repeat and start only check that the animator is
 * not null.
 */
package app.splash;

import android.animation.Animator;
import android.graphics.Color;
import android.widget.TextView;

import com.melnetra.sunposition.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.Map;

public final class TabHighlightAnimatorListener implements Animator.AnimatorListener {
    public final int highlightDrawable;

    /**
     * Maps each tab label to the x it should return to; its first key is the label that ends
     * highlighted.
     */
    public final Map viewPositions;

    public TabHighlightAnimatorListener(Map<TextView, Float> originalPositions) {
        this.viewPositions = originalPositions;
        this.highlightDrawable = R.drawable.pro_bg;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        return;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        Map<TextView, Float> originalPositions = this.viewPositions;
        // Positions are restored before styling, so labels moved during the animation end where
        // they were stored.
        for (Map.Entry entry : originalPositions.entrySet()) {
            TextView view = (TextView) entry.getKey();
            float x = ((Number) entry.getValue()).floatValue();
            view.setX(x);
        }
        // Every label is reset first so that only one ends with a background; #B3FFFFFF is white
        // at about 70 percent opacity.
        for (TextView view : originalPositions.keySet()) {
            view.setBackground(null);
            view.setTextColor(Color.parseColor("#B3FFFFFF"));
        }
        // The first tab in the map is the one being selected
        TextView selectedTab = (TextView) CollectionsKt.first((Iterable)originalPositions.keySet());
        // CollectionsKt.first throws NoSuchElementException on an empty map, so this step needs at
        // least one label.
        selectedTab.setBackgroundResource(this.highlightDrawable);
        // -1 is 0xFFFFFFFF, fully opaque white.
        selectedTab.setTextColor(-1);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        return;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        return;
    }
}
