package app.motion

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Lazily creates an [AnimationHolderEntry] for a [TransitionState] and caches it.
 */
class AnimationHolder(
    val transition: TransitionState,
    val converter: TwoWayConverter<Any, AnimationVector>,
    label: String
) {
    // The cached animation entry, or null if not yet created.
    val cachedState: MutableState<AnimationHolderEntry?> = mutableStateOf(null)

    /**
     * Returns the cached entry, creating it on first call.
     *
     * @param keyFn Stored on the entry.
     * @param updateFn Maps the transition's current state to a value.
     */
    fun getOrCreate(
        keyFn: (Any?) -> Any,
        updateFn: (Any?) -> Any
    ): AnimationHolderEntry {
        var entry = cachedState.value
        // The entry is built only on the first call; later calls reuse it and only refresh its
        // functions.
        if (entry == null) {
            val initialStartValue = updateFn.invoke(transition.current())
            // Start and end both come from the transition's current state, so a new animation
            // starts already at its target.
            val initialEndValue = updateFn.invoke(transition.current())

            val targetVector = converter.convertToVector(initialEndValue)
            // The end value is converted only for the vector's shape; reset zeroes it before
            // TransitionAnimation receives it.
            targetVector.reset()
            val stateHolder = TransitionAnimation(transition, initialStartValue, targetVector, converter)

            entry = AnimationHolderEntry(this, stateHolder, keyFn, updateFn)
            cachedState.value = entry

            // Register the new animation with the transition
            transition.entries.add(stateHolder)
        }
        // Refresh the functions for this call
        entry.update = updateFn
        entry.init = keyFn
        // refresh runs on every call, the first included, so the entry always sees the current
        // frame with the latest updateFn.
        entry.refresh(transition.currentFrame())
        return entry
    }
}
