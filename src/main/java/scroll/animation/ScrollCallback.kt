/*
 * Implements two callbacks in one class, chosen by caseId, with the untyped fields cast
 * differently per case. Case 0 dispatches a direction-adjusted amount and cancels the target Job
 * when less is consumed than offered. Every other caseId applies a frame step through a Decayer,
 * keeps the last frame value in source and the value from frame.a.b in target, and reacts when the
 * consumed amount differs from the step by more than half a unit.
 */
package scroll.animation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class ScrollCallback : Function1<Any, Unit> {
    val caseId: Int
    val source: Any
    val consumer: Any
    val target: Any
    val state: Any

    constructor(source: Any, consumer: Any, target: Any, state: Any, caseId: Int) {
        this.caseId = caseId
        this.source = source
        this.consumer = consumer
        this.target = target
        this.state = state
    }

    override fun invoke(value: Any) {
        when (caseId) {
            0 -> {
                val time = (value as Number).toFloat()
                val adapter = source as LocationObserverAdapter
                // Multiplying by sign before dispatch and again afterwards returns the consumed
                // amount to the caller's direction before the comparison.
                val sign = if (adapter.forward) 1.0f else -1.0f
                val scaled = sign * time
                val scrollState = state as ScrollState
                val snapshot = adapter.flingDecay
                val rawVelocity = snapshot.applyDirectionPacked(snapshot.toPacked(scaled))
                val decay = scrollState.decay
                val velocity = snapshot.fromPacked(
                    snapshot.applyDirectionPacked(FlingDecay.dispatch(decay, decay.source, rawVelocity, 1))
                ) * sign
                // Example: time 10 with only 4 consumed gives 4 < 10, so the Job is cancelled;
                // consuming the full 10 leaves it running.
                if (Math.abs(velocity) < Math.abs(time)) {
                    val job = target as Job
                    job.cancel("Scroll animation cancelled because scroll was not consumed ($velocity < $time)")
                }
            }
            else -> {
                val frame = value as e0.l_2
                val time = (frame.a() as Number).toFloat()
                val ref = source as Ref.FloatRef
                // diff is measured from the previous frame value in source, which is then moved to
                // this frame's value even if only part was consumed.
                val diff = time - ref.element
                val decayer = consumer as Decayer
                val x = decayer.consume(diff)
                ref.element = (frame.a() as Number).toFloat()
                val thirdRef = target as Ref.FloatRef
                thirdRef.element = (frame.a.b.invoke(frame.f) as Number).toFloat()
                // Example: a diff of 3 with 2.2 consumed leaves 0.8 > 0.5, so the branch runs;
                // differences of 0.5 or less are tolerated.
                if (Math.abs(diff - x) > 0.5f) {
                    frame.i.setValue(false)
                    frame.d.invoke()
                }
                state as UpdateWeatherCoroutine
            }
        }
    }
}
