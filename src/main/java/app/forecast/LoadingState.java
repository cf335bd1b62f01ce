/*
 * Stateless loading UI state exposed through one shared instance; equals accepts any LoadingState
 * and hashCode is a fixed constant, which keeps the two consistent.
 */
package app.forecast;

public final class LoadingState extends UiState {
    public static final LoadingState instance;

    static {
        LoadingState loadingState = new LoadingState();
        instance = loadingState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1105660620;
    }

    public final String toString() {
        return "Loading";
    }
}
