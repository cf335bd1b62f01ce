package app.viewport;

/**
 * Holds the longest time a viewport transition may take, in milliseconds. Comparison, hashing and
 * printing all use that one number.
 */
public final class ViewportTransitionOptions {
    public final long maxDurationMs;

    public ViewportTransitionOptions(long maxDurationMs) {
        super();
        this.maxDurationMs = maxDurationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ViewportTransitionOptions)) {
            return false;
        }
        return this.maxDurationMs == ((ViewportTransitionOptions) other).maxDurationMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so 1000 hashes to 1000.
        return Long.hashCode(this.maxDurationMs);
    }

    @Override
    public final String toString() {
        // Prints under the name DefaultViewportTransitionOptions, not under this class's name.
        return "DefaultViewportTransitionOptions(maxDurationMs=" + this.maxDurationMs + ")";
    }
}
