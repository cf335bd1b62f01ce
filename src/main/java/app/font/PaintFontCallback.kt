/*
 * Wraps another callback: a delivered typeface is first applied to the held paint through the font
 * loader, then forwarded, while the other notification passes straight through.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import kotlin.jvm.internal.l_2

class PaintFontCallback(
    val fontLoader: FontLoader,
    val context: Context,
    val paint: TextPaint,
    val delegate: l_2
) : l_2() {
    override fun b0(reason: Int) {
        delegate.b0(reason)
    }

    override fun c0(typeface: Typeface, fromCache: Boolean) {
        fontLoader.applyFont(context, paint, typeface)
        delegate.c0(typeface, fromCache)
    }
}
