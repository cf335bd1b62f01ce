/*
 * Computes a version string from a context for TracingComponentFactory kind 0.
 */
package library.version;

import android.content.Context;

public interface VersionProvider {
    String getVersion(Context context);
}
