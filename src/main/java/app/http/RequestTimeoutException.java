/*
 * IOException raised when a request timeout expires, carrying the URL and the timeout. The message
 * is built from both: with url "x" and a null timeout it reads "Request timeout has expired
 * [url=x, request_timeout=unknown ms]". createCopy rebuilds the exception with the same url,
 * timeout and cause.
 */
package app.http;

import java.io.IOException;

import checks.Checks;
import kotlinx.coroutines.CopyableThrowable;

public final class RequestTimeoutException extends IOException implements CopyableThrowable {

    public final String url;
    public final Long timeoutMillis;

    public RequestTimeoutException(String url, Long timeoutMillis, Throwable cause) {
        super(
            "Request timeout has expired [url=" +
                url +
                ", request_timeout=" +
                (timeoutMillis == null ? "unknown" : timeoutMillis) +
                " ms]",
            cause
        );
        // The message is built before this check, so a null url has already been written into it
        // as "null".
        Checks.requireParameter(url, "url");
        this.url = url;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // kotlinx.coroutines.CopyableThrowable
    public Throwable createCopy() {
        Throwable cause = getCause();
        return new RequestTimeoutException(this.url, this.timeoutMillis, cause);
    }
}
