package app.network;

import lang.Lazy;

import util.MathUtils;

/**
 * Each service is created on first access and then reused for the life of the process.
 */
public abstract class ServiceSingletons {
    public static final Lazy searchService;
    public static final Lazy routingService;
    public static final Lazy meteoService;

    static {
        searchService = MathUtils.lazy(new ServiceFactory(0));
        routingService = MathUtils.lazy(new ServiceFactory(1));
        meteoService = MathUtils.lazy(new ServiceFactory(2));
    }

}
