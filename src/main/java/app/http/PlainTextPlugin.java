/*
 * Builds the plain-text plugin once at class load. It fetches and checks a logger, then creates
 * PLUGIN from the name "HttpPlainText", PlainTextConfigFactory.INSTANCE and a ClientConfigBlock
 * built with 16.
 */
package app.http;

import checks.Checks;
import app.map.style.ClientConfigBlock;
import app.plugin.PluginFeature;
import logging.Log;
import logging.Logs;
import shared.MathUtils;

public abstract class PlainTextPlugin {
    public static final Log LOGGER;
    public static final PluginFeature PLUGIN;

    static {
        Log logger = Logs.getLogger("io.ktor.client.plugins.HttpPlainText");
        Checks.requireValue(logger, "getLogger(...)");
        LOGGER = logger;
        PLUGIN = MathUtils.createClientPlugin("HttpPlainText", PlainTextConfigFactory.INSTANCE, new ClientConfigBlock(16));
    }
}
