/*
 * Keeps the mutable state of one animation: the current value in snapshot state, the velocity as
 * an AnimationVector, the last frame and finish timestamps and a running flag. Velocity is rebuilt
 * from the vector on each read with the same converter that built it, so the converter must match
 * the vector's shape. The Float constructor fixes the converter to FloatToVectorConverter, starts
 * both timestamps at Long.MIN_VALUE and leaves isRunning false.
 */
package app.motion

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.util.copy

/**
 * Mutable animation state holding value, velocity, and timing.
 */
class AnimationState(
    val converter: TwoWayConverter<Any, AnimationVector>,
    initialValue: Any,
    initialVelocityVector: AnimationVector?,
    lastFrameTimeNanos: Long,
    finishedTimeNanos: Long,
    isRunning: Boolean
) : State<Any> {

    val valueState: MutableState<Any> = mutableStateOf(initialValue)

    // A copy of the given velocity, or a reset vector converted from the initial value.
    var vector: AnimationVector = initialVelocityVector?.copy() ?: converter.convertToVector(initialValue).apply { reset() }

    var lastFrameTimeNanos: Long = lastFrameTimeNanos

    var finishedTimeNanos: Long = finishedTimeNanos

    override val value: Any get() = valueState.value

    /**
     * Recomputed from vector on every read, so a write to vector shows up at once.
     */
    val velocity: Any get() = converter.convertFromVector(vector)

    /** For Float-to-Float animation. */
    constructor(
        initialValue: Float,
        initialVelocityVector: AnimationVector? = null,
        lastFrameTimeNanos: Long = Long.MIN_VALUE,
        finishedTimeNanos: Long = Long.MIN_VALUE
    ) : this(
        FloatToVectorConverter, initialValue, initialVelocityVector,
        lastFrameTimeNanos, finishedTimeNanos, false
    )

    var isRunning: Boolean = isRunning

    override fun toString(): String {
        return "AnimationState(value=$value, velocity=$velocity, " +
                "isRunning=$isRunning, lastFrameTimeNanos=$lastFrameTimeNanos, " +
                "finishedTimeNanos=$finishedTimeNanos)"
    }
}
