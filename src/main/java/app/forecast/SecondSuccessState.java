/*
 * UI state wrapping a non-null UseResponse; equality, hashing and the text form all come from that
 * response alone.
 */
package app.forecast;

import com.melnetra.sunposition.model.UseResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SecondSuccessState extends UiState {
    public final UseResponse response;

    public SecondSuccessState(UseResponse response) {
        // Null is rejected here by throwing, which lets hashCode and equals use the response
        // without their own null checks.
        Intrinsics.checkNotNullParameter(response, "response");
        this.response = response;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondSuccessState)) {
            return false;
        }
        SecondSuccessState secondSuccessState = (SecondSuccessState) obj;
        return Intrinsics.areEqual(this.response, secondSuccessState.response);
    }

    public final int hashCode() {
        return this.response.hashCode();
    }

    public final String toString() {
        return "SecondSuccess(response=" + this.response + ")";
    }
}
