/*
 * Supplies the two lazy values of an EngineBase, chosen by index. Index 0 returns the IO
 * dispatcher after touching the engine's config, so the engine must be a ConfiguredEngine. Any
 * other index builds the engine context from a new supervisor job with no parent, an exception
 * handler, the engine's dispatcher and a coroutine name.
 */
package http.engine;

import clientengine.ConfiguredEngine;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import text.Strings;

import util.ExceptionHandler;

public final class EngineContextFactory implements Function0 {
    public final int index;
    public final EngineBase engine;

    public EngineContextFactory(EngineBase engine, int index) {
        this.index = index;
        this.engine = engine;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ((ConfiguredEngine) this.engine).config.getClass();
                return Dispatchers.getIO();
            default:
                // Reading dispatcher here forces the index 0 factory to run first. For example,
                // with engineName "ktor-okhttp" the coroutine name becomes "ktor-okhttp-context".
                return SupervisorKt.SupervisorJob((Job) null).plus(new ExceptionHandler(CoroutineExceptionHandler.Key)).plus((CoroutineDispatcher) this.engine.dispatcher.getValue()).plus(new CoroutineName(Strings.concat(new StringBuilder(), this.engine.engineName, "-context")));
        }
    }
}
