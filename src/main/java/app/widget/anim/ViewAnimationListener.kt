package app.widget.anim

import android.view.View
import kotlin.jvm.internal.l_2
import viewcompat.ViewRefresher

class ViewAnimationListener(val mode: Int,val target: Any) : l_2() {
    // modes 0 and 1 end a fade-in of the mode view, other modes end its hiding
    override fun a() {
        when (mode) {
            0->{
                (target as ActionModeShowTask).let{
                    it.host.modeView.alpha = 1f
                    val host = it.host
                    host.modeAnimator.setListener(null)
                    host.modeAnimator = null
                }
            }
            1->{
                (target as ActionModeHost).apply {
                    // Alpha is forced to 1 so an interrupted fade still ends fully opaque.
                    modeView.alpha = 1f
                    modeAnimator.setListener(null)
                    modeAnimator = null
                }
            }
            else->{
                (target as ActionModeHideTask).let{
                    it.host.modeView.visibility = View.GONE
                    val host = it.host
                    // A popup is dismissed; otherwise the parent is refreshed only when it is a
                    // View, since a parent may be another ViewParent.
                    if (host.modePopup != null){
                        host.modePopup!!.dismiss()
                    }else if (host.modeView.parent is View){
                        ViewRefresher.refresh(host.modeView.parent as View)
                    }
                    host.modeView.closeMode()
                    // The listener is detached before the animator is dropped, so the dropped
                    // animator no longer calls back here.
                    host.modeAnimator.setListener(null)
                    host.modeAnimator = null
                    ViewRefresher.refresh(host.subDecor)
                }
            }
        }
    }
    /**
     * Start step: modes 0 and 1 make the mode view visible before it fades in; other modes do
     * nothing at start.
     */
    override fun i() {
        when (mode) {
            0->{
                (target as ActionModeShowTask).host.modeView.visibility = View.VISIBLE
            }
            1->{
                val host = target as ActionModeHost
                host.modeView.visibility = View.VISIBLE
                if (host.modeView.parent is View){
                    ViewRefresher.refresh(host.modeView.parent as View)
                }
            }
            else->{
            }
        }
    }
}
