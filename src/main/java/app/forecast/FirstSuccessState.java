/*
 * UI state carrying a PromoResponse; equality, hashing and the text form all depend only on that
 * response, so two states wrapping equal responses compare equal and hash alike.
 */
package app.forecast;

import com.melnetra.sunposition.model.PromoResponse;

import kotlin.jvm.internal.Intrinsics;

public final class FirstSuccessState extends UiState {
    public final PromoResponse response;

    public FirstSuccessState(PromoResponse promoResponse) {
        this.response = promoResponse;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirstSuccessState)) {
            return false;
        }
        FirstSuccessState firstSuccessState = (FirstSuccessState) obj;
        return Intrinsics.areEqual(this.response, firstSuccessState.response);
    }

    public final int hashCode() {
        // A null response makes this throw NullPointerException, because the constructor accepts
        // null without a check.
        return this.response.hashCode();
    }

    public final String toString() {
        return "FirstSuccess(response=" + this.response + ")";
    }
}
