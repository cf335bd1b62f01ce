/*
 * Runs one fixed action on a LinkedAnimator, chosen by kind: 0 starts it, 1 starts its
 * secondAnimator, and any other value cancels whichever of the two is running.
 */
package ui.animation

import kotlin.jvm.internal.Lambda

class AnimationStarter(
    val animator: LinkedAnimator,
    val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() =
        when (kind) {
            0 -> animator.start()
            1 -> animator.secondAnimator.start()
            else -> {
                if (animator.isRunning()) {
                    animator.cancel()
                }
                val second = animator.secondAnimator
                if (second.isRunning()) {
                    second.cancel()
                }
            }
        }
}
