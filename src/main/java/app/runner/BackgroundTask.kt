/*
 * A Runnable whose mode picks one of three jobs over untyped constructor arguments: releasing an
 * AudioTrack and notifying a listener, running a traced block and reporting its outcome, or
 * passing all five arguments to OidcSecurityUtil.a. Each argument is cast to the type the chosen
 * mode expects, so callers must match that mode's order and types or run throws
 * ClassCastException.
 */
package app.runner

import android.media.AudioTrack
import android.os.Handler
import android.os.Trace
import lottie.cache.TypedHolder
import app.playback.ReleaseCallback
import app.results.ResultCallback
import app.sync.ResourceReleaser
import app.tracing.TraceTarget
import app.util.DateTimeUtils
import app.work.Failure
import app.work.ResultFactory
import com.facebook.internal.security.OidcSecurityUtil
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class BackgroundTask(private val primary: Any?, private val listener: Any?, private val handler: Any?, private val callback: Any?, private val resource: Any?, private val mode: Int) : Runnable {
    override fun run() {
        // mode selects which of the three tasks this runnable performs
        when (mode) {
            0 -> {
                val track = primary as AudioTrack
                val holder = listener as TypedHolder?
                val threadHandler = handler as Handler
                val releaseCallback = callback as ReleaseCallback
                val releaser = resource as ResourceReleaser
                // The notify, signal and release-counting steps run whether the release succeeds
                // or throws. Only the code given to ListenerNotifier differs, 0 on success and 1
                // on failure, and a failure is rethrown afterwards.
                try {
                    track.flush()
                    track.release()
                }
                catch (error: Throwable) {
                    if (holder != null && threadHandler.looper.thread.isAlive) {
                        threadHandler.post(ListenerNotifier(holder, releaseCallback, 1))
                    }
                    releaser.signal()
                    // Each finished release lowers the shared reference count, and the release
                    // that brings it to zero shuts the pool executor down and clears it. All of
                    // this happens under TrackPool.lock, so two concurrent releases cannot both
                    // see zero.
                    synchronized(TrackPool.lock) {
                        if (--TrackPool.refCount == 0) {
                            TrackPool.executor.shutdown()
                            TrackPool.executor = null
                        }
                    }
                    throw error
                }
                // This is skipped when there is no holder or the handler's looper thread has died.
                if (holder != null && threadHandler.looper.thread.isAlive) {
                    threadHandler.post(ListenerNotifier(holder, releaseCallback, 0))
                }
                releaser.signal()
                synchronized(TrackPool.lock) {
                    if (--TrackPool.refCount == 0) {
                        TrackPool.executor.shutdown()
                        TrackPool.executor = null
                    }
                }
            }

            1 -> {
                val traceTarget = primary as TraceTarget
                val label = listener as String
                val block = handler as () -> Unit
                val liveData = callback as androidx.lifecycle.i0_2
                val resultCallback = resource as ResultCallback
                // Tracing is read once so that beginSection and endSection stay paired.
                val tracing = DateTimeUtils.isTracingEnabled()
                try {
                    if (tracing) {
                        Trace.beginSection(DateTimeUtils.traceLabel(label))
                    }
                    // Any throwable from the block or from the success callbacks is reported
                    // through Failure and onError instead of escaping, and the finally block still
                    // closes the trace section.
                    try {
                        block()
                        liveData.h(ResultFactory.SUCCESS)
                        resultCallback.onResult(ResultFactory.SUCCESS)
                    }
                    catch (error: Throwable) {
                        liveData.h(Failure(error))
                        resultCallback.onError(error)
                    }
                }
                finally {
                    if (tracing) {
                        Trace.endSection()
                    }
                }
            }

            else -> OidcSecurityUtil.a(primary as URL, listener as kotlin.jvm.internal.d0_2, handler as String, callback as ReentrantLock, resource as Condition)
        }
    }
}
