/*
 * A matcher bound to one content type: z requires a non-null argument and returns the result of
 * calling b on it with the stored type.
 */
package app.filter;

import app.url.g_2;
import app.url.h_2;

import fh.q_2;

/**
 * Matches against a single content type.
 */
public final class SingleTypeMatcher implements h_2 {
    public final g_2 contentType;

    public SingleTypeMatcher(g_2 contentType) {
        this.contentType = contentType;
    }

    @Override
    public final boolean z(g_2 contentType) {
        q_2.q(contentType, "contentType");
        return contentType.b(this.contentType);
    }
}
