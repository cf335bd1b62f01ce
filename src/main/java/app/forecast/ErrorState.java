/*
 * UI state for a failed load holding one message string; two instances are equal when their
 * messages are equal, and hashCode and toString are built from that message alone.
 */
package app.forecast;

import kotlin.jvm.internal.Intrinsics;


public final class ErrorState extends UiState {
    public final String message;

    public ErrorState(String str) {
        this.message = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) obj;
        return Intrinsics.areEqual(this.message, errorState.message);
    }

    public final int hashCode() {
        // A null message makes this throw NullPointerException, since the constructor stores it
        // unchecked.
        return this.message.hashCode();
    }

    public final String toString() {
        return new StringBuilder("Error(message=").append(this.message).append(')').toString();
    }
}
