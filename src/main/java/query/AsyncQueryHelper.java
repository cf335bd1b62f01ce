/*
 * Subclasses AsyncQueryHandler, passing null as its content resolver and adding no behavior.
 */
package query;

import android.content.AsyncQueryHandler;

public final class AsyncQueryHelper extends AsyncQueryHandler {
    protected AsyncQueryHelper() {
        super(null);
    }
}
