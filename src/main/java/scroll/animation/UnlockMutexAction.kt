/*
 * Sets owner.unlocked before releasing owner.mutex, so anything resumed by the unlock already sees
 * the flag as true.
 */
package scroll.animation

import kotlinx.coroutines.CoroutineScope

class UnlockMutexAction(val owner: ScrollOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.unlocked = true
        owner.mutex.unlock()
    }
}
