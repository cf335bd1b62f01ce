/*
 * Moves a view vertically during an insets animation. onPrepare clears any translation, and
 * onStart records the view's on-screen y. onEnd measures the new y, sets translationY to the start
 * minus the new y, and stores that offset. onProgress passes the stored offset, the fraction of
 * the first animation whose type mask has bit 8 set, and 0 to Interpolation.lerp, then applies the
 * result.
 */
package view.translate;

import android.view.View;

import anim.Interpolation;

import com.google.android.gms.internal.measurement.u4_2;

import insets.InsetsAnimation;
import insets.InsetsAnimationCallback;
import insets.WindowInsetsValue;

import java.util.Iterator;
import java.util.List;

public final class TranslationInsetsCallback extends InsetsAnimationCallback {
    /**
     * A reused buffer for getLocationOnScreen; index 1 receives the y coordinate.
     */
    public final int[] locationBuffer = new int[2];
    public int startY;
    public int translationY;
    public final View view;

    public TranslationInsetsCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void onPrepare(InsetsAnimation animation) {
        // Clearing the translation first means the position read in onStart is not skewed by an
        // earlier offset.
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onStart() {
        this.view.getLocationOnScreen(this.locationBuffer);
        this.startY = this.locationBuffer[1];
    }

    @Override
    public final WindowInsetsValue onProgress(WindowInsetsValue insets, List list) {
        float translation;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            InsetsAnimation next = (InsetsAnimation) it.next();
            // Follow the first running animation whose type mask includes 8.
            if ((next.impl.getTypeMask() & 8) != 0) {
                translation = Interpolation.lerp(this.translationY, next.impl.getInterpolatedFraction(), 0);
                this.view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }

    @Override
    public final u4_2 onEnd(u4_2 bounds) {
        this.view.getLocationOnScreen(this.locationBuffer);
        // Example: if the view started at y 900 and now sits at 600, the translation becomes 300,
        // which draws the view back at its starting place.
        this.view.setTranslationY((float) (this.startY - this.locationBuffer[1]));
        // Kept so that onProgress can interpolate from this offset on later animations.
        this.translationY = this.startY - this.locationBuffer[1];
        return bounds;
    }
}
