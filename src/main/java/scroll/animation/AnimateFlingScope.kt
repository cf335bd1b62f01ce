/*
 * Builds an AnimateDeltaAction for the given state and passes it, with the unpacked target, to
 * f2.z0_2.e; the shared valueRef carries progress between steps.
 */
package scroll.animation

import kotlin.jvm.internal.Ref

class AnimateFlingScope(
    val flingDecay: FlingDecay,
    val target: Long,
    val valueRef: Ref.FloatRef
) : suspend (ScrollState) -> Unit {
    override suspend fun invoke(state: ScrollState) {
        val targetValue = flingDecay.fromPacked(target)
        val action = AnimateDeltaAction(valueRef, flingDecay, state)
        f2.z0_2.e(targetValue, null, action, 12)
    }
}
