/*
 * Keeps the reader, charset, content type, type descriptor and body of ContentRegistry's
 * suspending b call between suspensions. On resume it records the result, sets label's top bit and
 * calls b again with null arguments and itself as continuation.
 */
package app.body;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.types.TypeDescriptor;
import app.url.ContentType;

import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;

/** State of a suspended {@link ContentRegistry} body read. */
public final class ReadBodyContinuation extends ContinuationImpl {
  public ContentRegistry reader;
  public Charset charset;
  public ContentType decoder;
  public TypeDescriptor typeInfo;
  public Object body;
  public Object result;
  public int label;
  public final ContentRegistry owner;

  public ReadBodyContinuation(ContentRegistry owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.b(null, null, null, null, this);
  }
}
