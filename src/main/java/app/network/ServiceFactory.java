package app.network;

import calladapter.ApiCallAdapterFactory;

import clients.ClientRegistry;

import errors.ConnectionError;
import errors.GenericError;
import errors.ParseError;
import errors.ServerError;
import errors.ShowErrorCoroutine;
import errors.TimeoutError;

import functions.Function0;

import httpclient.ClientBuilder;
import httpclient.HttpClient;

import httputil.Durations;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

import lang.Lazy;
import lang.Unit;

import logging.LoggingInterceptor;

import providers.InstanceFactory;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import support.Checks;
import support.Moshi;

/**
 * The index chosen at construction decides what invoke builds. ServiceSingletons wraps indices 0
 * to 2 in lazies, so each of those clients is created once, on first use.
 */
public final class ServiceFactory implements Function0 {
    public final int index;

    public ServiceFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // Search client: logging and auth interceptors are added in that order, and
            // connecting, reading and writing each get up to 60 seconds.
            case 0:
                Moshi moshi = MoshiHolder.moshi;
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
                loggingInterceptor.level = 4;
                ClientBuilder okHttpClientBuilder = new ClientBuilder();
                okHttpClientBuilder.interceptors.add(loggingInterceptor);
                okHttpClientBuilder.interceptors.add(new AuthHeaderInterceptor());
                TimeUnit timeUnit = TimeUnit.SECONDS;
                okHttpClientBuilder.connectTimeout(60L, timeUnit);
                okHttpClientBuilder.readTimeout = Durations.checkDuration("timeout", 60L, timeUnit);
                okHttpClientBuilder.writeTimeout = Durations.checkDuration("timeout", 60L, timeUnit);
                HttpClient okHttpClient = new HttpClient(okHttpClientBuilder);
                // Retrofit tries converter factories in the order they are registered, so Moshi is
                // asked before the scalars converter.
                Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).addConverterFactory(MoshiConverterFactory.create(moshi)).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(new ApiCallAdapterFactory()).baseUrl("https://search.example/").build();
                Checks.checkNotNullExpressionValue(retrofit, "build(...)");
                Object api = retrofit.create(SunApi.class);
                return (SunApi) api;
            // No client is set for routing or weather, so these get neither the interceptors nor
            // the 60-second timeouts. All three indices build the same SunApi interface.
            case 1:
                Retrofit routingRetrofit = new Retrofit.Builder().baseUrl("https://routing.openstreetmap.de/").addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi)).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(new ApiCallAdapterFactory()).build();
                Object routingApi = routingRetrofit.create(SunApi.class);
                return (SunApi) routingApi;
            case 2:
                // Retrofit requires a base URL ending in a slash, so relative endpoint paths
                // resolve beneath v1/.
                Retrofit meteoRetrofit = new Retrofit.Builder().baseUrl("https://api.open-meteo.com/v1/").addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi)).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(new ApiCallAdapterFactory()).build();
                Object meteoApi = meteoRetrofit.create(SunApi.class);
                return (SunApi) meteoApi;
            case 3:
                return InstanceFactory.create();
            case 4:
                Lazy lazy = ClientRegistry.client;
                // Returns a client with default builder settings.
                ClientBuilder okBuilder = new ClientBuilder();
                return new HttpClient(okBuilder);
            // Indices 5 to 7 produce no value and return Unit.
            case 5:
                return unit;
            case 6:
                return unit;
            case 7:
                return unit;
            case 8:
                return new LinkedHashMap();
            case 9:
                return new ArrayList();
            case 10:
                return new ArrayList();
            case 11:
                return DebugProbesImpl.b();
            case 12:
                ShowErrorCoroutine.INSTANCE.getClass();
                return ConnectionError.INSTANCE;
            case 13:
                ShowErrorCoroutine.INSTANCE.getClass();
                return ServerError.INSTANCE;
            case 14:
                ShowErrorCoroutine.INSTANCE.getClass();
                return ParseError.INSTANCE;
            case 15:
                ShowErrorCoroutine.INSTANCE.getClass();
                return TimeoutError.INSTANCE;
            // Indices 12 to 15 map to specific error singletons. Any other index, including a
            // negative one, yields GenericError.
            default:
                ShowErrorCoroutine.INSTANCE.getClass();
                return GenericError.INSTANCE;
        }
    }
}
