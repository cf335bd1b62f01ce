package app.camera

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.renderer.MapboxRenderer
import kotlinx.coroutines.launch
import a8.o0_2
import app.code.CodeEntryFragment
import xm.e_2
import xm.r_2
import xm.s_2

/**
 * One adapter serves several callback interfaces. Each override casts target to the type it needs,
 * so a target of the wrong type throws ClassCastException on that callback.
 */
class CameraCallbackAdapter(private val target: Any) :
    CameraChangedCallback,
    RenderFrameFinishedCallback,
    i.b_2<i.a>,
    r_2 {

    override fun run(changed: CameraChanged) {
        val tracker = target as CameraStateTracker
        tracker.onCameraState(changed.cameraState)
    }

    override fun run(data: RenderFrameFinished) {
        val renderer = target as MapboxRenderer
        MapboxRenderer.b(renderer, data)
    }

    override fun onActivityResult(result: i.a) {
        // binding is dereferenced with !!, so a result arriving after the view is gone throws.
        val fragment = target as CodeEntryFragment
        // 300 is the result code that carries an entered code to submit
        if (result.a == 300) {
            (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
            // The text is read before launching, so the coroutine submits what the field held at
            // this moment.
            val code = (fragment.binding!!.codeInput as EditText).text.toString()
            val viewModel = fragment.viewModel
            o0_2.p(viewModel).launch { viewModel.submitCode(code) }
        }
    }

    override fun a(call: e_2): s_2 {
        val listener = target as s_2
        return listener
    }
}
