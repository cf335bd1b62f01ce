/*
 * Feeds each animation step into scroll dispatch: the change since the last applied value is
 * packed, direction-adjusted and dispatched with flag 1, and only the consumed amount is added
 * back to valueRef.
 */
package scroll.animation

import kotlin.jvm.internal.Ref

class AnimateDeltaAction(
    val valueRef: Ref.FloatRef,
    val flingDecay: FlingDecay,
    val state: ScrollState
) : Function2<Float, Float, Unit> {
    override fun invoke(value: Float, time: Float) {
        val diff = value - valueRef.element
        val packedDelta = flingDecay.toPacked(flingDecay.applyDirection(diff))
        val decay = state.decay
        val consumed = FlingDecay.dispatch(decay, decay.source, packedDelta, 1)
        // Advancing by the consumed amount rather than diff makes the next diff include whatever
        // was not scrolled this time.
        valueRef.element += flingDecay.applyDirection(flingDecay.fromPacked(consumed))
    }
}
