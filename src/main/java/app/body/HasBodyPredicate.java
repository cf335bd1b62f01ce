/*
 * Two-argument suspend lambda that reports whether a BodyContent value is present. Invoke builds a
 * fresh copy holding the first argument and runs its body at once, so it never suspends.
 */
package app.body;

import app.content.BodyContent;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import xc.j1_2;

/** True when the given content is not null. */
public final class HasBodyPredicate extends SuspendLambda implements Function2 {
  public Object value;

  public HasBodyPredicate(Continuation completion) {
    super(2, completion);
  }

  @Override
  public Continuation create(Object obj, Continuation completion) {
    HasBodyPredicate predicate = new HasBodyPredicate(completion);
    predicate.value = obj;
    return predicate;
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    return ((HasBodyPredicate) create((BodyContent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    j1_2.J0(obj);
    // Returns a boxed Boolean; a null first argument yields false.
    return ((BodyContent) this.value) != null;
  }
}
