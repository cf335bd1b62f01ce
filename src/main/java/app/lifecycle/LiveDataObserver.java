package app.lifecycle;

import androidx.lifecycle.j0_2;

import com.microsoft.clarity.f.J;
import com.microsoft.clarity.f.K;

import uj.Function1;

/**
 * Forwards observed values to a callback.
 */
public final class LiveDataObserver implements j0_2 {
  public LiveDataObserver(J callback) {
    this.callback = callback;
  }

  public final Function1 callback;

  @Override
  public void a(Object value) {
    // Passes each observed value unchanged, together with the callback, to K.a.
    K.a(this.callback, value);
  }
}
