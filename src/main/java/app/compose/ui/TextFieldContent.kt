package app.compose.ui

import com.google.android.gms.internal.play_billing.c4_2
import i1.Modifier
import kotlin.jvm.internal.Lambda
import nested.ScrollConnection
import padding.ContentPadding
import pager.PagerLayout
import runtime.ComposerHandle
import scroll.animation.ScrollEffect
import scroll.animation.ScrollMotion
import snapping.SnapAnchor
import uj.Function1
import uj.Function2

class TextFieldContent(
    val modifier: Modifier,val state: PageState,
    val textStyle: ContentPadding,val enabled: Boolean,
    val scrollState: ScrollMotion,val colors: ScrollEffect,
    val singleLine: Boolean,val maxLines: Int,
    val minHeight: Float,val label: PageSizing,
    val transform: ScrollConnection,val onTextLayout:Function1<*,*>,
    val decoration: i1.a,val contentPadding:i1.b_2,
    val decorationBox: SnapAnchor, val content: uj.n_2,
    val changed:Int, val changed1:Int,
    val flags:Int) : Lambda<Unit>(2), Function2<ComposerHandle,Int, Unit>{
    override operator fun invoke(composer: ComposerHandle, p2: Int) {
        p2
        // The composer's int is unused. Changed gets its lowest bit set while changed1 passes
        // through as given, and every stored argument goes to render in declaration order.
        PagerLayout.render(modifier,state,textStyle,enabled,scrollState,colors,singleLine,maxLines,minHeight,label,transform,onTextLayout,decoration,contentPadding,decorationBox,content,composer,c4_2.i(changed or 1),c4_2.i(changed1),flags)
    }
}
