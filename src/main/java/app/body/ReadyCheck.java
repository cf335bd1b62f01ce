/*
 * Two-argument suspend lambda that yields true when its first argument is non-null or when the
 * captured channel's d() returns true. Invoke copies the lambda with the argument bound and runs
 * it straight away.
 */
package app.body;

import kotlin.Unit;

import io.ktor.utils.io.m_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import xc.j1_2;

/** True when a value is given or the channel's check passes. */
public final class ReadyCheck extends SuspendLambda implements Function2 {
  public Object value;
  public final m_2 channel;

  public ReadyCheck(m_2 channel, Continuation completion) {
    super(2, completion);
    this.channel = channel;
  }

  @Override
  public Continuation create(Object obj, Continuation completion) {
    ReadyCheck check = new ReadyCheck(this.channel, completion);
    check.value = obj;
    return check;
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    return ((ReadyCheck) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    j1_2.J0(obj);
    // Short-circuit order matters: d() on the channel is called only when the value is null.
    return (this.value != null) || (this.channel.d());
  }
}
