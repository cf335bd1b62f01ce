/*
 * Builds a Retrofit client for the SunApi interface when it is invoked as a Kotlin zero-argument
 * function. The index given to the constructor picks the backend. ServiceSingletons wraps one
 * instance per index in a Lazy, so this runs on first use and not at startup. Only index 0 gets a
 * custom OkHttp client with logging, the auth header and longer timeouts. All clients share the
 * Moshi instance from MoshiHolder.
 */
package app.network;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import com.squareup.moshi.Moshi;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ServiceFactory implements Function0 {
    /**
     * Chooses the client that invoke builds: 0 for search, 1 for routing, 2 for weather.
     */
    public final int index;

    public ServiceFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Moshi moshi = MoshiHolder.moshi;
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // BODY level logs full request and response bodies as well as headers.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                // Application interceptors run in the order they are added. The logger therefore
                // records each request before AuthHeaderInterceptor adds its Accept and
                // Authorization headers. Swapping these two lines would log those headers too.
                okHttpClientBuilder.interceptors().add(loggingInterceptor);
                okHttpClientBuilder.interceptors().add(new AuthHeaderInterceptor());
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // The same 60-second limit applies separately to connecting, reading and writing.
                okHttpClientBuilder.connectTimeout(60L, timeUnit);
                okHttpClientBuilder.readTimeout(60L, timeUnit);
                okHttpClientBuilder.writeTimeout(60L, timeUnit);
                OkHttpClient okHttpClient = okHttpClientBuilder.build();
                // Retrofit tries converter factories in the order they were added, so Moshi is
                // consulted before the scalars converter. Retrofit requires a base URL that ends
                // in "/". Every default here does, so an overriding property value must end in "/"
                // as well.
                Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).addConverterFactory(MoshiConverterFactory.create(moshi)).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(CoroutineCallAdapterFactory.create()).baseUrl(System.getProperty("sunposition.search.url", "https://search.example/")).build();
                Intrinsics.checkNotNullExpressionValue(retrofit, "build(...)");
                Object api = retrofit.create(SunApi.class);
                return (SunApi) api;
            // No client is set for routing or weather, so these get neither the interceptors nor
            // the 60-second timeouts. All three indices build the same SunApi interface. Each base
            // URL can be pointed elsewhere by a system property.
            case 1:
                Retrofit routingRetrofit = new Retrofit.Builder().baseUrl(System.getProperty("sunposition.routing.url", "https://routing.openstreetmap.de/")).addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi)).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(CoroutineCallAdapterFactory.create()).build();
                Object routingApi = routingRetrofit.create(SunApi.class);
                return (SunApi) routingApi;
            case 2:
                Retrofit meteoRetrofit = new Retrofit.Builder().baseUrl(System.getProperty("sunposition.weather.url", "https://api.open-meteo.com/v1/")).addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi)).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(CoroutineCallAdapterFactory.create()).build();
                Object meteoApi = meteoRetrofit.create(SunApi.class);
                return (SunApi) meteoApi;
            // Any other index produces no value and returns Unit.
            default:
                return unit;
        }
    }
}
