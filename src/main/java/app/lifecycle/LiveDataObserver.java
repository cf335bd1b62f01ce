/*
 * Observer that hands each changed value, together with the stored callback, to the static K.a
 * helper.
 */
package app.lifecycle;

import androidx.lifecycle.Observer;

import com.microsoft.clarity.f.J;
import com.microsoft.clarity.f.K;

import kotlin.jvm.functions.Function1;

/**
 * Forwards observed values to a callback.
 */
public final class LiveDataObserver implements Observer {
  public LiveDataObserver(J callback) {
    this.callback = callback;
  }

  public final Function1 callback;

  @Override
  public void onChanged(Object value) {
    K.a(this.callback, value);
  }
}
