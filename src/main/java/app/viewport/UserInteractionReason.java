/*
 * Singleton reason for a viewport status change caused by user interaction. All instances compare
 * equal and share one hash code.
 */
package app.viewport;

import kotlin.jvm.internal.Intrinsics;

public final class UserInteractionReason {
    public static final UserInteractionReason INSTANCE = new UserInteractionReason();

    @Override
    public final boolean equals(Object other) {
        if (other instanceof UserInteractionReason) {
            ((UserInteractionReason) other).getClass();
            // Both arguments are the same literal, so any instance of this class counts as equal.
            if (Intrinsics.areEqual("USER_INTERACTION", "USER_INTERACTION")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Constant, so it agrees with equals, which treats every instance as the same.
        return 394021758;
    }

    @Override
    public final String toString() {
        return "ViewportStatusChangeReason(reason=USER_INTERACTION)";
    }
}
