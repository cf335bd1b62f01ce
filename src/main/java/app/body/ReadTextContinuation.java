/*
 * Stores the value, channel, charset and reader of ContentRegistry's suspending a call between
 * suspensions. invokeSuspend records the resume result, sets label's top bit and calls a again
 * with null arguments and this continuation.
 */
package app.body;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.ktor.utils.io.m_2;

import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;

/** State of a suspended {@link ContentRegistry} text read. */
public final class ReadTextContinuation extends ContinuationImpl {
  public Object value;
  public m_2 channel;
  public Charset charset;
  public ContentRegistry reader;
  public Object result;
  public int label;
  public final ContentRegistry owner;

  public ReadTextContinuation(ContentRegistry owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return owner.a(null, null, null, this);
  }
}
