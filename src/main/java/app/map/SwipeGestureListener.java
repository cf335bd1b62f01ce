package app.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

import app.explore.ExploreFragment;

/**
 * Turns a fling into one of four directions and forwards it to the explore screen's handleMode.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int minDistance;
    public final int minVelocity;
    public final ExploreFragment listener;

    public SwipeGestureListener(ExploreFragment listener) {
        super();
        this.listener = listener;
        // Distance and velocity must each strictly exceed 100. Distance is in pixels and velocity
        // in pixels per second.
        this.minDistance = 100;
        this.minVelocity = 100;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(motionEvent2, "e2");
        Intrinsics.checkNotNull(motionEvent);
        float deltaX = motionEvent2.getX() - motionEvent.getX();
        float deltaY = motionEvent2.getY() - motionEvent.getY();
        // The larger axis decides the direction, and a tie counts as vertical. For example, deltaX
        // 150 with deltaY 150 is treated as vertical.
        if (Math.abs(deltaX) <= Math.abs(deltaY)) {
            if(Math.abs(deltaY) > ((float) this.minDistance) && Math.abs(velocityY) > ((float) this.minVelocity)) {
                // Screen y grows downward, so a negative deltaY is an upward swipe (the sun details).
                this.listener.handleMode((deltaY < 0.0f ? SwipeDirection.TOP : SwipeDirection.BOTTOM).getMode());
                return true;
            }
        }else {
            if(Math.abs(deltaX) > ((float) this.minDistance) && Math.abs(velocityX) > ((float) this.minVelocity)) {
                this.listener.handleMode((deltaX > 0.0f ? SwipeDirection.RIGHT : SwipeDirection.LEFT).getMode());
                return true;
            }
        }
        // Short or slow flings are left unconsumed.
        return false;
    }
}
