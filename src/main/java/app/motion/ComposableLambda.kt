package app.motion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.layout.ItemProvider
import app.compose.ui.LazyItemsHolder
import app.locals.ValueProvider
import app.richtext.StyledText
import app.saveable.KeyedStateHolder
import app.text.TextContent
import app.util.HostContent
import app.util.HostView

/**
 * Composable lambda. Different operations for different types.
 *
 * @param target Target of the operation.
 * @param extra Second argument of the operation.
 * @param flags Changed flags passed through to nested composable calls; the item index for operation 2.
 * @param operation Operation code. Controls which target cast and method to use.
 */
class ComposableLambda(
    val target: Any?,
    val extra: Any?,
    val flags: Int,
    val operation: Int
) : (Composer, Int) -> Unit {

    // Renders the item at [index] of [provider].
    constructor(index: Int, provider: ItemProvider, key: Any?)
            : this(provider, key, index, 2)

    override fun invoke(composer: Composer, changed: Int) {
        // The operation code selects the casts of target and extra and the function called; a
        // mismatch throws ClassCastException.
        when (operation) {
            // Setting bit 0 of the flags marks the replayed call as forced, as in the other
            // branches.
            0 -> (target as TransitionState).animateTo(extra, composer, updateChangedFlags(flags or 1))
            1 -> androidx.compose.foundation.a.a(
                target as Modifier,
                extra as Function1<*, *>,
                composer,
                updateChangedFlags(flags or 1)
            )
            2 -> {
                // renderItem receives changed 0, so the skip check is done here: both low bits
                // equal to 2 means nothing changed.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                (target as LazyItemsHolder).renderItem(flags, extra, composer, 0)
            }
            3 -> TextContent.render(target as StyledText, extra as List<*>, composer, updateChangedFlags(flags or 1))
            4 -> {
                val values = target as Array<ProvidedValue<*>>
                ValueProvider.provideAll(
                    values.copyOf(),
                    extra as Function2<*, *, *>,
                    composer,
                    updateChangedFlags(flags or 1)
                )
            }
            // A single value goes to provide rather than provideAll, with no array copy.
            5 -> ValueProvider.provide(
                target as ProvidedValue<*>,
                extra as Function2<*, *, *>,
                composer,
                updateChangedFlags(flags or 1)
            )
            6 -> (target as KeyedStateHolder).provideState(extra, composer, updateChangedFlags(flags) or 1)
            else -> HostContent.render(
                target as HostView,
                extra as Function2<*, *, *>,
                composer,
                updateChangedFlags(flags or 1)
            )
        }
    }
}
