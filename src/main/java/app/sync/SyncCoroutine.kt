package app.sync

import kotlinx.coroutines.CoroutineScope

// Coroutine body that loads the given data source.
class SyncCoroutine(
    val source: DataSource
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each launch calls load once, on the launching scope's dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        source.load()
    }
}
