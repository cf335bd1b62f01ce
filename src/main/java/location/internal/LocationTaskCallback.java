/*
 * Forwards service results into a TaskCompleter: status callbacks and finished location tasks each
 * settle the same completer with a result or an exception.
 */
package location.internal;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import api.ErrorState;
import api.Logger;
import internal.ResultCallbacks;
import tasks.LocationSource;
import tasks.TaskCompleter;
import tasks.TaskContinuation;
import util.Checks;

public final class LocationTaskCallback implements ResultCallbacks, TaskContinuation {
    public final TaskCompleter completer;

    public LocationTaskCallback(int mode, TaskCompleter completer) {
        // Only mode 1 accepts a null completer; any other mode fails here at once.
        if (mode != 1) {
            Checks.checkNotNull(completer);
        }
        this.completer = completer;
    }

    @Override
    public final void onResult(Object obj) {
        // Hands the status and a null result value to Checks, which settles the completer from
        // them.
        Checks.setResultOrApiException((Status) obj, null, this.completer);
    }

    @Override
    public final Object onComplete(LocationSource source) {
        Logger logger = LocationDebug.logger;
        if (source.isSuccessful()) {
            this.completer.trySetResult((Location) source.getResult());
        } else {
            Exception exception = source.getException();
            // A failed source must carry an exception; requireNonNull throws rather than passing
            // null to the completer.
            Objects.requireNonNull(exception);
            this.completer.trySetException(exception);
        }
        return null;
    }

    @Override
    public final void onFailure(Status status) {
        // A null status is ignored and leaves the completer unsettled.
        if (status == null) {
            return;
        }
        ErrorState error = new ErrorState(status);
        this.completer.setException(error);
    }
}
