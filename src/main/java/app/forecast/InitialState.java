/*
 * Stateless UI state with one shared instance; every InitialState compares equal to every other
 * and returns a fixed hash code, so a newly built one and instance are interchangeable in equality
 * checks.
 */
package app.forecast;

public final class InitialState extends UiState {
    /**
     * Shared instance; PromoViewModel starts its state flow from it.
     */
    public static final InitialState instance;

    static {
        InitialState initialState = new InitialState();
        instance = initialState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitialState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 506030908;
    }

    public final String toString() {
        return "Initial";
    }
}
