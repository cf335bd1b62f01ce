/*
 * Packs one of several deferred actions into a no-argument callback, casting its four untyped
 * fields differently for each operation code. Code 0 retargets an EntryState, 1 launches
 * bottom-sheet coroutines according to the sheet's anchored value, 2 forwards to SyncState.update,
 * 3 makes a composer call with fields swapped and restored in finally blocks, and any other code
 * starts a fragment transition. Each secondary constructor places its typed arguments into the
 * fields that its branch casts.
 */
package app.motion

import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.changelist.ChangeList
import androidx.fragment.app.FragmentManager
import app.sync.AnimatableJob
import app.sync.CompletionCallback
import app.sync.DataSource
import app.sync.SheetStateJob
import app.sync.SheetValue
import app.sync.SyncCoroutine
import app.sync.SyncState
import app.sync.SyncValue
import app.unit.Direction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A lambda that performs transition-related work selected by [operation]:
 * 0 = retarget an [EntryState], 1 = launch sheet coroutines, 2 = update a [SyncState],
 * 3 = composition with swapped changes and reader, other = start a fragment transition.
 */
class TransitionLambda(
    val progress: Any?,
    val tag: Any?,
    val container: Any?,
    val deferredRef: Any?,
    val operation: Int
) : () -> Unit {

    /**
     * The transition effect goes into tag and operation is 4, which takes the else branch.
     */
    constructor(
        effect: androidx.fragment.app.o_2,
        container: ViewGroup,
        progress: Any?,
        ref: Ref.ObjectRef<Any?>
    ) : this(progress, effect, container, ref, 4)

    /**
     * Puts initialValue in progress, targetValue in tag, entry in container and spec in
     * deferredRef, as branch 0 reads them.
     */
    constructor(
        initialValue: Number,
        entry: EntryState,
        targetValue: Number,
        spec: EntrySpec
    ) : this(initialValue, targetValue, entry, spec, 0)

    /**
     * Dispatches to the appropriate handler.
     */
    override fun invoke() {
        when (operation) {
            0 -> {
                val entry = container as EntryState
                // When both endpoints already equal the entry's, nothing is rebuilt or restarted,
                // so repeated calls with the same values are no-ops.
                if (progress == entry.initialValue && tag == entry.targetValue) {
                    return
                }

                val spec = deferredRef as EntrySpec
                // The endpoints are replaced before EntryAnimation is built from them, and
                // isExpanded, finished and restart are all set in this same call so they describe
                // the new target.
                entry.initialValue = progress
                entry.targetValue = tag
                entry.animation = EntryAnimation(spec, entry.converter, progress, tag)
                entry.owner.isExpanded.value = true
                entry.finished = false
                entry.restart = true
            }
            1 -> {
                val sheet = progress as DataSource
                // Only an Expanded sheet whose anchored positions include PartiallyExpanded gets
                // two concurrent jobs, one for the AnimatedValue in container and one for the
                // sheet; the early return means no completion callback is attached on this path.
                if (sheet.anchoredState.currentValue() as SheetValue == SheetValue.Expanded) {
                    val history = sheet.anchoredState.current()
                    if (history.positions.containsKey(SheetValue.PartiallyExpanded)) {
                        val scope = tag as CoroutineScope
                        scope.launch(block = AnimatableJob(container as AnimatedValue, null))
                        scope.launch(block = SheetStateJob(sheet, null))
                        return
                    }
                }
                // Every other case runs a single SyncCoroutine, and deferredRef is wrapped in a
                // CompletionCallback attached to that job.
                val job = (tag as CoroutineScope).launch(block = SyncCoroutine(sheet, null))
                job.invokeOnCompletion(CompletionCallback(deferredRef as () -> Unit, 0))
            }
            2 -> {
                val syncState = progress as SyncState
                syncState.update(
                    tag as () -> Unit,
                    container as SyncValue,
                    deferredRef as Direction
                )
            }
            3 -> {
                val composer = progress as ComposerImpl
                val changeListHolder = composer.L
                val changes = tag as ChangeList
                val reader = container as SlotReader
                val savedChanges = changeListHolder.b

                // The three saves are nested so that restoration runs in reverse order even if the
                // call throws: b is swapped for the given changes, then F takes the given reader
                // while n and u are cleared, then e is forced false, and each finally puts back
                // what was captured before its try.
                try {
                    changeListHolder.b = changes
                    val savedReader = composer.F
                    val savedScopePool = composer.n
                    val savedPendingMovements = composer.u
                    composer.n = null
                    composer.u = null

                    try {
                        composer.F = reader

                        val savedReusable = changeListHolder.e
                        try {
                            changeListHolder.e = false
                            deferredRef as MovableContentStateReference
                            ComposerImpl.b(composer, null, null)
                        } finally {
                            changeListHolder.e = savedReusable
                        }
                    } finally {
                        composer.F = savedReader
                        composer.n = savedScopePool
                        composer.u = savedPendingMovements
                    }
                } finally {
                    changeListHolder.b = savedChanges
                }
            }
            else -> {
                val effect = tag as androidx.fragment.app.o_2
                val transitionImpl = effect.f
                val view = container as ViewGroup
                // q is assigned before the null check, so a null result leaves q null and throws
                // with the transition and container in the message.
                effect.q = transitionImpl.i(view, progress)

                val animator = effect.q
                if (animator == null) {
                    throw IllegalStateException(
                        "Unable to start transition $progress for container $view."
                    )
                }
                val fromOperation = effect.d
                val toOperation = effect.e
                (deferredRef as Ref.ObjectRef<Any?>).element = androidx.fragment.app.n_2(effect, progress, view)
                // Logs under the FragmentManager tag only while its verbose logging is enabled.
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v(
                        "FragmentManager",
                        "Started executing operations from $fromOperation to $toOperation"
                    )
                }
            }
        }
    }
}
