package app.font

import android.graphics.Typeface
import app.textlayout.FontTarget
import app.textstyle.FontHolder
import kotlin.jvm.internal.l_2

/**
 * Clears the target's loading state once a font result arrives, unless cancelled or the target has
 * since moved to another typeface.
 */
class TypefaceCallback(
    val fontHolder: FontHolder,
    val typeface: Typeface
) : l_2() {
    // When set, results that arrive later are ignored.
    var cancelled = false

    override fun b0(reason: Int) {
        if (cancelled) return
        val target = fontHolder.target as FontTarget
        // This compares against the constructor's typeface.
        if (target.isCurrent(typeface)) {
            target.setLoading(false)
        }
    }

    override fun c0(typeface: Typeface, fromCache: Boolean) {
        if (!cancelled) {
            val target = fontHolder.target as FontTarget
            // Checks the requested typeface, as b0 does, not the delivered one.
            if (target.isCurrent(this.typeface)) {
                target.setLoading(false)
            }
        }
    }
}
