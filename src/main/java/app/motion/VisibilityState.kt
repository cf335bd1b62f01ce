/*
 * Drives visibility for a set of EntryState entries from composition: render launches a
 * VisibilityEffect while the state is visible or expanded, and launches nothing otherwise. The
 * effect shares a remembered MutableState with the composition and is recreated when this instance
 * changes; the restart scope calls render again through ContentLambda code 0.
 */
package app.motion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf

class VisibilityState {
    val entries = MutableVector(arrayOfNulls<EntryState>(16))

    val isExpanded = mutableStateOf(false)

    var lastFrameTimeNanos = Long.MIN_VALUE

    val isVisible = mutableStateOf(true)

    /**
     * Renders the content with visibility control.
     * If neither visible nor expanded, launches nothing.
     * Otherwise runs the [VisibilityEffect].
     */
    fun render(composer: Composer, changed: Int) {
        val groupComposer = composer.startRestartGroup(-318043801)
        // When the caller left the bits in mask 6 at 0, 4 marks a changed instance and 2 an
        // unchanged one; for example changed=0 with the same instance gives dirty=2, which lets a
        // skipping composer jump to the group end.
        val dirty = if ((changed and 6) == 0) (if (groupComposer.changed(this)) 4 else 2) or changed else changed
        if ((dirty and 3) == 2 && groupComposer.skipping) {
            groupComposer.skipToGroupEnd()
        } else {
            var remembered = groupComposer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf<Any?>(null)
                groupComposer.updateRememberedValue(remembered)
            }
            val modelBox = remembered as MutableState<Any?>

            // If hidden and not expanded, skip the effect entirely
            if (!isVisible.value && !isExpanded.value) {
                // Moving into this branch removes the LaunchedEffect from composition, which
                // cancels its coroutine.
                groupComposer.startReplaceableGroup(1721436120)
            } else {
                groupComposer.startReplaceableGroup(1719915818)
                val rememberKey = groupComposer.changed(this)
                var effectInstance = groupComposer.rememberedValue()
                if (rememberKey || effectInstance === Composer.Empty) {
                    effectInstance = VisibilityEffect(modelBox, this, null)
                    groupComposer.updateRememberedValue(effectInstance)
                }
                LaunchedEffect(this, effectInstance as Function2<*, *, *>, groupComposer)
            }
            groupComposer.endReplaceableGroup()
        }

        val scope = groupComposer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ContentLambda(changed, 0, this))
        }
    }
}
