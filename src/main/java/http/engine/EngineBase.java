/*
 * Base HTTP engine that builds its dispatcher and coroutine context lazily and closes at most
 * once. On first use, the context is built by EngineContextFactory index 1, which reads the
 * dispatcher from index 0, so the dispatcher is resolved first. close completes the Job in the
 * context only on the call that wins the closed flag.
 */
package http.engine;

import collections.EmptySetHolder;

import context.ContextElement;
import context.ScopeContext;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

import runtime.LazyValue;

import support.MathUtils;

public abstract class EngineBase implements HttpEngine {
    /**
     * Atomic updater over the volatile closed field; the string passed here must match that
     * field's name exactly.
     */
    public static final AtomicIntegerFieldUpdater CLOSED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(EngineBase.class, "closed");
    public final String engineName;
    private volatile int closed;
    public final LazyValue dispatcher;
    public final LazyValue context;

    public EngineBase() {
        this.engineName = "ktor-okhttp";
        this.closed = 0;
        this.dispatcher = MathUtils.lazyOf(new EngineContextFactory(this, 0));
        this.context = MathUtils.lazyOf(new EngineContextFactory(this, 1));
    }

    @Override // http.engine.HttpEngine
    public Set getSupportedCapabilities() {
        return EmptySetHolder.INSTANCE;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        // Only the first caller sees 0 and proceeds, so repeated or concurrent close calls do
        // nothing.
        if (CLOSED_UPDATER.compareAndSet(this, 0, 1)) {
            ContextElement element = getCoroutineContext().get(Job.Key);
            // A context whose Job is absent or not completable is left untouched.
            CompletableJob job = element instanceof CompletableJob ? (CompletableJob) element : null;
            if (job != null) {
                job.complete();
            }
        }
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public ScopeContext getCoroutineContext() {
        return (ScopeContext) this.context.getValue();
    }
}
