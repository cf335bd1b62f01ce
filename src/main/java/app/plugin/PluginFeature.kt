/*
 * Adapts a configuration factory and a configure block into a client plugin whose instances carry
 * their own configuration. createPlugin builds and customizes that configuration first. install
 * later runs the instance's block against a PluginBuilder, copies the builder's result onto the
 * instance and installs every feature the builder recorded.
 */
package app.plugin

import app.http.ClientPlugin
import app.map.style.ClientConfigBlock
import client.PluginScope
import types.TypeInfo
import kotlin.reflect.typeOf
import keys.PluginKey

public class PluginFeature<Configuration : Any>(
  name: String,
  private val createConfiguration: () -> Configuration,
  private val configure: ClientConfigBlock
) : ClientPlugin<Configuration, PluginInstance<Configuration>> {

  // The type is left out when it cannot be resolved at runtime
  override val key: PluginKey = PluginKey(
    name,
    TypeInfo(
      PluginInstance::class,
      try {
        typeOf<PluginInstance<Configuration>>()
      } catch (e: Throwable) {
        null
      }
    )
  )

  override fun install(scope: PluginScope, plugin: PluginInstance<Configuration>) {
    val pluginBuilder =
      PluginBuilder(
        plugin.key,
        scope,
        plugin.configure,
      )

    plugin.block(pluginBuilder)
    plugin.result = pluginBuilder.result

    // Nested features install only after the block has finished, each in the same scope with the
    // configuration recorded for it.
    pluginBuilder.entries.forEach { (feature, configuration) ->
      feature.install(scope, configuration)
    }
  }

  override fun createPlugin(block: Configuration.() -> Unit): PluginInstance<Configuration> {
    val configuration = createConfiguration()
    block(configuration)
    return PluginInstance(key, configuration, configure)
  }
}
