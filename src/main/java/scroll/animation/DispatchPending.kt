/*
 * Settles queued PendingRequest entries, then stores a fresh offset into result. Requests are
 * resumed from the tail of state.requests, the pending-check flag is cleared once the current
 * bounds are satisfied, and the offset is computed only after both steps from state and decay.
 */
package scroll.animation

class DispatchPending(
    val state: LocationObserverAdapter,
    val result: FloatOutput,
    val decay: IdleState
) : Function0<Unit> {
    override fun invoke() {
        val requests = state.requests
        // Resume queued requests from the end while their bounds are missing or satisfied.
        while (requests.items.m()) {
            val items = requests.items
            if (items.l()) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            val lastIndex = items.c - 1
            val bounds = (items.a[lastIndex] as PendingRequest).bounds.invoke() as o1.d_2?
            if (bounds != null && !state.isSatisfied(bounds, state.limit)) {
                break
            }
            (items.p(items.c - 1) as PendingRequest).continuation.resumeWith(Result.success(Unit))
        }
        // Clearing checkPending needs current bounds that exist and satisfy state.limit; null
        // bounds leave the flag set.
        if (state.checkPending) {
            val recompose = state.currentBounds()
            if (recompose != null && state.isSatisfied(recompose, state.limit)) {
                state.checkPending = false
            }
        }
        val value = LocationObserverAdapter.computeOffset(state, decay)
        result.value = value
    }
}
