/*
 * Builds the request lifecycle plugin once at class load, checking the logger before storing it.
 * The plugin is registered under "RequestLifecycle", while its logger's name ends in
 * "HttpRequestLifecycle", so the two names differ.
 */
package app.http;

import checks.Checks;
import app.map.style.ClientConfigBlock;
import app.network.ServiceFactory;
import app.plugin.PluginFeature;
import logging.Log;
import logging.Logs;
import shared.MathUtils;

public abstract class RequestLifecyclePlugin {
    public static final Log LOGGER;
    public static final PluginFeature PLUGIN;

    static {
        Log logger = Logs.getLogger("io.ktor.client.plugins.HttpRequestLifecycle");
        Checks.requireValue(logger, "getLogger(...)");
        LOGGER = logger;
        ClientConfigBlock configBlock = new ClientConfigBlock(18);
        PLUGIN = MathUtils.createClientPlugin("RequestLifecycle", new ServiceFactory(7), configBlock);
    }
}
