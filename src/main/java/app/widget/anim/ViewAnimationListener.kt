/*
 * Runs two hooks, a() and i(), against a target whose type depends on mode: 0 expects an
 * ActionModeShowTask, 1 an ActionModeHost, and anything else an ActionModeHideTask; a mismatched
 * target throws ClassCastException. Every a() path clears the host's modeAnimator listener and
 * nulls the animator, so the host keeps no animator afterwards.
 */
package app.widget.anim

import android.view.View
import kotlin.jvm.internal.l_2
import viewcompat.ViewRefresher
import viewcompat.ViewRegistry

class ViewAnimationListener(val mode: Int,val target: Any) : l_2() {
    // modes 0 and 1 end a fade-in of the mode view, other modes end its hiding
    override fun a() {
        when (mode) {
            0->{
                (target as ActionModeShowTask).let{
                    it.host.modeView.alpha = 1f
                    val b = it.host
                    b.modeAnimator.setListener(null)
                    b.modeAnimator = null
                }
            }
            1->{
                (target as ActionModeHost).apply {
                    modeView.alpha = 1f
                    modeAnimator.setListener(null)
                    modeAnimator = null
                }
            }
            else->{
                (target as ActionModeHideTask).let{
                    it.host.modeView.visibility = View.GONE
                    val b = it.host
                    // A popup, if present, is dismissed and the parent refresh is skipped; without
                    // one, the parent is refreshed only when it is a View.
                    if (b.modePopup != null){
                        b.modePopup!!.dismiss()
                    }else if (b.modeView.parent is View){
                        val viewMap = ViewRegistry.viewMap
                        ViewRefresher.refresh(b.modeView.parent as View)
                    }
                    b.modeView.closeMode()
                    b.modeAnimator.setListener(null)
                    b.modeAnimator = null
                    val viewMap = ViewRegistry.viewMap
                    // subDecor is refreshed on every hide, after the mode view is closed and the
                    // animator released.
                    ViewRefresher.refresh(b.subDecor)
                }
            }
        }
    }
    override fun i() {
        when (mode) {
            0->{
                (target as ActionModeShowTask).host.modeView.visibility = View.VISIBLE
            }
            1->{
                val it = target as ActionModeHost
                it.modeView.visibility = View.VISIBLE
                // Only mode 1 refreshes the parent when showing; mode 0 just sets visibility, and
                // other modes do nothing in i().
                if (it.modeView.parent is View){
                    val viewMap = ViewRegistry.viewMap
                    ViewRefresher.refresh(it.modeView.parent as View)
                }
            }
            else->{
            }
        }
    }
}
