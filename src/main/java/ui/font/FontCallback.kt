/*
 * Reacts to typeface callbacks for a target chosen by kind: 0 means a Chip, any other kind a
 * TextSizeHelper, cast on each call. A chip resets its text and relayouts and redraws; a helper
 * marks its text size dirty and tells its listener, as UiState, to recompute and redraw.
 */
package ui.font

import android.graphics.Typeface
import com.google.android.material.chip.Chip
import kotlin.jvm.internal.l_2
import ui.text.TextSizeHelper
import ui.text.TextSizeListener

class FontCallback(val kind: Int, val target: Any) : l_2() {

    override fun b0(reason: Int) {
        when (kind) {
            // A chip ignores this callback; only the helper path reacts.
            0 -> {}

            else -> {
                val helper = target as TextSizeHelper
                helper.textSizeDirty = true
                // When get() yields null, nobody is notified and only the dirty flag stays set.
                val listener = helper.listenerRef.get() as TextSizeListener?
                if (listener != null) {
                    val state = listener as UiState
                    state.onSizeChange()
                    state.invalidateSelf()
                }
            }
        }
    }

    override fun c0(typeface: Typeface?, synchronous: Boolean) {
        when (kind) {

            0 -> {
                val chip = target as Chip
                val drawable: UiState = chip.chipDrawable
                // Setting the text again re-triggers the chip's text measurement
                chip.setText(if (drawable.drawText) drawable.text else chip.getText())
                chip.requestLayout()
                chip.invalidate()
            }

            else -> {
                // Synchronous deliveries change nothing here; only asynchronous ones mark the size
                // dirty and notify.
                if (!synchronous) {
                    val helper = target as TextSizeHelper
                    helper.textSizeDirty = true
                    val listener = helper.listenerRef.get() as TextSizeListener?
                    if (listener != null) {
                        val state = listener as UiState
                        state.onSizeChange()
                        state.invalidateSelf()
                    }
                }
            }
        }
    }
}
