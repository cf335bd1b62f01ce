package app.motion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.ui.LazyItemScopeImpl
import app.compose.ui.LazyItemsHolder
import app.compose.ui.LazyListInterval
import app.layout.ModifierLayout
import app.sync.SheetContentHost
import app.text.TextContentState

/**
 * Composable content lambdas. Different operations for different types.
 *
 * @param flags Changed flags. Passed to nested composable calls; the item index for operation 3.
 * @param operation Operation code. Controls which target cast and method to use.
 * @param target Target of the operation.
 */
class ContentLambda(
    val flags: Int,
    val operation: Int,
    val target: Any?
) : (Composer, Int) -> Unit {

    /**
     * Renders the content. Behavior depends on operation code:
     * - 0: Renders a [VisibilityState].
     * - 3: Renders the list item at index [flags].
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Each branch casts target to the type its operation code expects; a mismatched code and
        // target throws ClassCastException.
        when (operation) {
            // Setting bit 0 of the flags marks the replayed call as forced, so it does not skip.
            0 -> (target as VisibilityState).render(composer, updateChangedFlags(flags or 1))
            1 -> ModifierLayout.render(target as Modifier, composer, updateChangedFlags(flags or 1))
            2 -> androidx.compose.foundation.lazy.layout.a.c(
                target as Function3<*, *, *, *>,
                composer,
                updateChangedFlags(flags or 1)
            )
            3 -> {
                // Both low bits equal to 2 means no input changed; if the composer can also skip,
                // the item body is left as it is.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }

                val block = target as LazyItemsHolder
                // flags is a list-wide index and the interval returned holds it, so subtracting
                // its startIndex gives the local index: index 7 in an interval starting at 5 gives
                // 2.
                val item = block.intervalContent.intervals.get(flags)
                val localIndex = flags - item.startIndex
                val content = item.content as LazyListInterval
                // Item content gets changed 0 and decides for itself whether to skip.
                content.itemContent.invoke(LazyItemScopeImpl, localIndex, composer, 0)
            }
            4 -> (target as TextContentState).render(composer, updateChangedFlags(flags or 1))
            else -> (target as SheetContentHost).Content(composer, updateChangedFlags(flags or 1))
        }
    }
}
