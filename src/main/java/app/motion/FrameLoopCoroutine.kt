package app.motion

import app.await.AwaitUtils
import app.frame.FrameUpdate
import app.util.frameFraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Repeatedly awaits a [FrameUpdate] for [clock] while the scope is active.
 */
suspend fun CoroutineScope.runFrameLoop(
    clock: TransitionState
) {
    // The scale is read once before the loop and reused for every frame.
    val scale = frameFraction(coroutineContext)
    // The loop ends only when the scope is cancelled, checked between frames.
    while (isActive) {
        AwaitUtils.awaitFrame(FrameUpdate(clock, scale, 4))
    }
}
