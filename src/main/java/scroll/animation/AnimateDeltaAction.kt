package scroll.animation

import kotlin.jvm.internal.Ref

class AnimateDeltaAction(
    val valueRef: Ref.FloatRef,
    val converter: FlingDecay,
    val state: ScrollState
) : Function2<Float, Float, Unit> {
    override fun invoke(delta: Float, time: Float) {
        // Only the change since the last call is dispatched. valueRef then advances by the amount
        // actually consumed.
        val diff = delta - valueRef.element
        val rawVelocity = converter.toPacked(converter.applyDirection(diff))
        val decay = state.decay
        val consumed = FlingDecay.dispatch(decay, decay.source, rawVelocity, 1)
        valueRef.element += converter.applyDirection(converter.fromPacked(consumed))
    }
}
