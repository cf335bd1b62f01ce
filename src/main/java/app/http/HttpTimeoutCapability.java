/*
 * Marker capability whose equality depends only on type. equals returns true for any
 * HttpTimeoutCapability, so INSTANCE and any other instance act as the same key.
 */
package app.http;

import capabilities.EngineCapability;

public final class HttpTimeoutCapability implements EngineCapability {

    public static final HttpTimeoutCapability INSTANCE = new HttpTimeoutCapability();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpTimeoutCapability)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since all instances compare
        // equal.
        return 2058496954;
    }

    @Override
    public String toString() {
        return "HttpTimeoutCapability";
    }
}
