/*
 * Reads stateHolder.c only when invoked, wraps it in o1.c_2 and hands it with owner to block,
 * ignoring the coroutine scope.
 */
package scroll.animation

import kotlinx.coroutines.CoroutineScope

class AnimateWithVelocity(
    val block: suspend (ScrollOwner, o1.c_2) -> Unit,
    val owner: ScrollOwner,
    val stateHolder: z1.r_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val velocity = o1.c_2(stateHolder.c)
        block.invoke(owner, velocity)
    }
}
