/*
 * Adds a JSON Accept header and a fixed bearer Authorization header to each outgoing request, then
 * passes the rebuilt request on down the OkHttp chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        originalRequest.getClass();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        // addHeader appends rather than replaces, so a request that already has these headers
        // leaves with two values for each.
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Authorization", "Bearer YOUR_API_TOKEN");
        return chain.proceed(requestBuilder.build());
    }
}
