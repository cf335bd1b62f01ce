package app.filter;

import app.url.g_2;
import app.url.h_2;
import app.body.j_2;

/**
 * Binds a content type to its registry and matcher.
 */
public final class ContentTypeBinding {
    public final j_2 registry;
    public final g_2 contentType;
    public final h_2 matcher;

    /**
     * Fields are stored as given, with no null checks.
     */
    public ContentTypeBinding(j_2 registry, g_2 contentType, h_2 matcher) {
        this.registry = registry;
        this.contentType = contentType;
        this.matcher = matcher;
    }
}
