package app.explore

import android.view.View
import kotlinx.coroutines.delay

class SunSurfaceReveal(private val fragment: ExploreFragment) {
    suspend fun reveal() {
        // mapVisible becomes true only after this 400 ms wait, so compass clicks before then skip
        // the reset.
        delay(400)
        fragment.mapVisible = true
        fragment.binding.openGLView.apply {
            setDrawLine(true)
            visibility = View.VISIBLE
            setViewAngle(55f)
            setGlobalAngle(90f)
        }
        fragment.binding.imgCompass.rotation = 0f
        fragment.mapManager.updateForEvents(fragment.mapStyle, fragment.location) {
            fragment.updateSunPosition()
            // The reloaded style gets the lights and the sky colour for the sun again.
            fragment.refreshAsync()
        }
    }
}
