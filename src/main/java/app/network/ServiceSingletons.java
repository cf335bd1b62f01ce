/*
 * Holds one lazily built SunApi client for each backend: search, routing and weather. Each
 * ServiceFactory runs only when its Lazy's value is first read.
 */
package app.network;

import kotlin.Lazy;

import kotlin.LazyKt;

public abstract class ServiceSingletons {
    public static final Lazy<SunApi> searchService;
    public static final Lazy<SunApi> routingService;
    public static final Lazy<SunApi> meteoService;

    static {
        searchService = LazyKt.lazy(new ServiceFactory(0));
        routingService = LazyKt.lazy(new ServiceFactory(1));
        meteoService = LazyKt.lazy(new ServiceFactory(2));
    }

}
