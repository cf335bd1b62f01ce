/*
 * Turns fling gestures into mode changes on an ExploreFragment. onFling compares the horizontal
 * and vertical travel between the two events and picks the dominant axis, with vertical winning
 * ties. It calls handleMode with the matching SwipeDirection's mode only when both distance and
 * velocity on that axis exceed 100. It returns true for a handled fling and false otherwise.
 */
package app.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

import app.explore.ExploreFragment;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int minDistance;
    public final int minVelocity;
    public final ExploreFragment listener;

    public SwipeGestureListener(ExploreFragment listener) {
        super();
        this.listener = listener;
        // Units are those MotionEvent reports: pixels for distance, pixels per second for
        // velocity.
        this.minDistance = 100;
        this.minVelocity = 100;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        // e1 must be non-null; this check throws otherwise.
        Intrinsics.checkNotNull(e1);
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();
        // Example: deltaX 150 and deltaY -150 tie, so the fling counts as vertical; with velocityY
        // above 100 it selects TOP.
        if (Math.abs(deltaX) <= Math.abs(deltaY)) {
            if(Math.abs(deltaY) > this.minDistance && Math.abs(velocityY) > this.minVelocity) {
                // Screen y grows downward, so a negative deltaY is an upward swipe (the sun details).
                this.listener.handleMode((deltaY < 0.0f ? SwipeDirection.TOP : SwipeDirection.BOTTOM).getMode());
                return true;
            }
        }else {
            if(Math.abs(deltaX) > this.minDistance && Math.abs(velocityX) > this.minVelocity) {
                // Positive deltaX means the finger moved right.
                this.listener.handleMode((deltaX > 0.0f ? SwipeDirection.RIGHT : SwipeDirection.LEFT).getMode());
                return true;
            }
        }
        return false;
    }
}
