/*
 * Holds one logger for the default transformers, created once when the class loads and shared
 * through LOGGER.
 */
package app.http;

import logging.Log;
import records.CoroutineUtil;

public abstract class DefaultTransformersLog {
    public static final Log LOGGER = CoroutineUtil.getLogger("io.ktor.client.plugins.defaultTransformers");
}
