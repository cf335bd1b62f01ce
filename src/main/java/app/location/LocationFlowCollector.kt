package app.location

import app.collectors.ForwardingCollector
import app.transform.MappedFlow
import kotlinx.coroutines.flow.Flow

/** Maps the given flow and collects it with a collector bound to [observer] and [host]. */
private suspend fun collectLocations(
    flow: Flow<Any?>,
    observer: LocationSource,
    host: LocationHost,
) {
    // Suspends until the mapped flow completes or the caller is cancelled.
    MappedFlow(2, flow).collect(ForwardingCollector(7, observer, host))
}
