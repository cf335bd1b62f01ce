/*
 * Finishes a transition by writing into the shared state of its LocationCleanup owner; every path
 * clears currentAnimation, so the owner holds no animation once a() returns.
 */
package app.widget.anim

import android.view.View
import kotlin.jvm.internal.l_2
import viewcompat.ViewRefresher
import viewcompat.ViewRegistry

class ActionModeEndAction(val owner: LocationCleanup,val mode: Int) : l_2() {
    // mode 0 resets and hides the container; other modes only clear the running animation
    override fun a() {
        when(mode){
            0->{
                // Translations reset only when content is animated and a content view exists, and
                // then both views go back to 0 together.
                if (owner.animateContent && owner.contentView != null) {
                    owner.contentView!!.translationY = 0f
                    owner.containerView.translationY = 0f
                }
                owner.containerView.visibility = View.GONE
                owner.containerView.setTransitioning(false)
                owner.currentAnimation = null
                // The stored mode is handed to the callback before both fields are cleared, so a
                // repeat run skips this step.
                if (owner.deferredCallback != null) {
                    owner.deferredCallback!!.onDestroyMode(owner.deferredMode)
                    owner.deferredMode = null
                    owner.deferredCallback = null
                }
                if (owner.overlayLayout != null) {
                    val viewMap = ViewRegistry.viewMap
                    ViewRefresher.refresh(owner.overlayLayout)
                }
            }
            else->{
                owner.currentAnimation = null
                owner.containerView.requestLayout()
            }
        }
    }
}
