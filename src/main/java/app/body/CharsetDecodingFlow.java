/*
 * Wraps an upstream flow so that collecting it sends every upstream value to a UiState collector.
 * The UiState is built from the downstream collector plus the stored content type, charset, type
 * descriptor and extra value.
 */
package app.body;

import app.types.TypeDescriptor;
import app.url.ContentType;

import kotlin.Unit;

import java.nio.charset.Charset;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CharsetDecodingFlow implements Flow {
  public final Flow upstream;
  public final ContentType decoder;
  public final Charset charset;
  public final TypeDescriptor attributes;
  public final Object typeInfo;

  public CharsetDecodingFlow(Flow upstream, ContentType decoder, Charset charset, TypeDescriptor attributes, Object typeInfo) {
    this.upstream = upstream;
    this.decoder = decoder;
    this.charset = charset;
    this.attributes = attributes;
    this.typeInfo = typeInfo;
  }

  @Override
  public Object collect(FlowCollector collector, Continuation completion) {
    UiState uiState = new UiState(collector, this.decoder, this.charset, this.attributes, this.typeInfo);
    Object result = this.upstream.collect(uiState, completion);
    // If upstream collection suspends, the suspension marker is passed back so the caller suspends
    // too; otherwise Unit is returned as a finished collect.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
