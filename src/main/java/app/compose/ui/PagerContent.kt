/*
 * Captures every argument of one pager layout call so that the call can run again later. Invoking
 * the object with a composer and an int forwards all the stored values, the composer and the three
 * flag ints to PagerLayout.render. Nothing is computed here apart from the flag adjustment, so the
 * stored fields alone fix the pager's layout, scrolling and paging on every rerun.
 */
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

/**
 * Lambda arity 2 matches invoke's two parameters, the composer and the changed flags.
 */
class PagerContent(
    val modifier: Modifier,val state: PageState,
    val contentPadding: ContentPadding,val reverseLayout: Boolean,
    val orientation: ScrollMotion,val flingBehavior: ScrollEffect,
    val userScrollEnabled: Boolean,val beyondViewportPageCount: Int,
    val pageSpacing: Float,val pageSize: PageSizing,
    val pageNestedScrollConnection: ScrollConnection,val key:Function1<*,*>,
    val horizontalAlignment: i1.a,val verticalAlignment:i1.b_2,
    val snapPosition: SnapAnchor, val pageContent: uj.n_2,
    val changed:Int, val changed1:Int,
    val flags:Int) : Lambda<Unit>(2), Function2<ComposerHandle,Int, Unit>{
    override operator fun invoke(composer: ComposerHandle, changedFlags: Int) {
        // The composer's int is unused. Changed gets its lowest bit set while changed1 passes
        // through as given, and every stored argument goes to render in declaration order.
        PagerLayout.render(modifier,state,contentPadding,reverseLayout,orientation,flingBehavior,userScrollEnabled,beyondViewportPageCount,pageSpacing,pageSize,pageNestedScrollConnection,key,horizontalAlignment,verticalAlignment,snapPosition,pageContent,composer,c4_2.i(changed or 1),c4_2.i(changed1),flags)
    }
}
