/*
 * Takes the value a WebView callback delivers, casts it to String, and forwards it to K.a together
 * with the stored view, bridge and listener; a value that is not a String throws
 * ClassCastException.
 */
package app.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.microsoft.clarity.g.K;
import com.microsoft.clarity.g.y_2;

public final class ScriptResultCallback implements ValueCallback {
    public final WebView view;
    public final K bridge;
    public final y_2 listener;

    public ScriptResultCallback(K bridge, y_2 listener, WebView view) {
        this.view = view;
        this.bridge = bridge;
        this.listener = listener;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        y_2 listener = this.listener;
        String result = (String) obj;
        K.a(view, this.bridge, listener, result);
    }
}
