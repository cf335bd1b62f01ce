/*
 * Holds the state of a ChunkCollector emit call while it is suspended. On resume it saves the
 * result, sets label's top bit, and calls emit again with a null value and itself.
 */
package app.body;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

/** State of a suspended {@link ChunkCollector} emit call. */
public final class SourceEmitContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public FlowCollector collector;
  public final ChunkCollector source;


  public SourceEmitContinuation(ChunkCollector source, Continuation completion) {
    super(completion);
    this.source = source;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.source.emit(null, this);
  }
}
