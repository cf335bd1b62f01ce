/*
 * Keeps at most one deferred task in an atomic reference so cancel can reach it.
 */
package app.job

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred

class DeferredJobHolder {
    val job = AtomicReference<Deferred<*>?>(null)

    fun cancel() {
        job.get()?.cancel()
    }
}
