package app.network;

import httpchain.InterceptorChain;

import httpclient.HttpRequest;
import httpclient.HttpResponse;
import httpclient.RequestBuilder;
import httpclient.RequestInterceptor;

/**
 * Rebuilds each request with its original method and body, adds JSON Accept and bearer
 * Authorization headers, then passes it on down the chain.
 */
public final class AuthHeaderInterceptor implements RequestInterceptor {
    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        HttpRequest originalRequest = chain.request;
        originalRequest.getClass();
        RequestBuilder requestBuilder = new RequestBuilder(originalRequest);
        requestBuilder.method(originalRequest.method, originalRequest.body);
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Authorization", "Bearer YOUR_API_TOKEN");
        return chain.proceed(requestBuilder.build());
    }
}
