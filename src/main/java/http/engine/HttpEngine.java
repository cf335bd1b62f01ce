/*
 * Declares an engine that is a coroutine scope, can be closed, and reports a set of supported
 * capabilities.
 */
package http.engine;

import java.io.Closeable;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public interface HttpEngine extends CoroutineScope, Closeable {
    Set getSupportedCapabilities();
}
