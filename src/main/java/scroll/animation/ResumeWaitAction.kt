/*
 * Suspends in owner.awaitUnlock and returns only once that call completes; the scope argument
 * plays no part.
 */
package scroll.animation

import kotlinx.coroutines.CoroutineScope

class ResumeWaitAction(val owner: ScrollOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.awaitUnlock()
    }
}
