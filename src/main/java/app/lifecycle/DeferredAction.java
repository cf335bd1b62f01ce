/*
 * Runnable that defers one of four static calls, picked by an integer type. The stored receiver
 * and parameter are cast to the types that call needs.
 */
package app.lifecycle;

import android.app.Activity;
import android.webkit.WebView;

import com.microsoft.clarity.f.q_2;
import com.microsoft.clarity.g.K;
import com.microsoft.clarity.g.m_2;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of several deferred calls, chosen by type.
 */
public final class DeferredAction implements Runnable {
  public DeferredAction(
      int type,
      Object receiver,
      Object param) {
    this.type = type;
    this.receiver = receiver;
    this.param = param;
  }

  public final int type;
  public final Object receiver;
  public final Object param;

  @Override
  public void run() {
    // Types 0 and 1 both call q_2.a, with an Activity or a Function1 as parameter; type 2 calls
    // K.b with the WebView first.
    switch (type) {
      case 0:
        q_2.a((q_2) receiver, (Activity) param);
        break;
      case 1:
        q_2.a((q_2) receiver, (Function1) param);
        break;
      case 2:
        K.b((WebView) receiver, (K) param);
        break;
      // Any type other than 0 to 2 lands here. A receiver or parameter of the wrong class throws
      // ClassCastException when run.
      default:
        m_2.a((m_2) receiver, (Activity) param);
        break;
    }
  }
}
