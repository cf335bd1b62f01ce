/*
 * Suspending wrapper that passes everything except resolver straight through to transformValue.
 */
package app.filter

import app.plugin.PluginBuilder
import app.rules.RuleSet

internal suspend fun SuspendBlock(
    resolver: PluginBuilder,
    items: List<Any>,
    keys: Set<Int>,
    element: RuleSet,
    value: Any
): Any? {
    return transformValue(items, keys, element, value)
}
