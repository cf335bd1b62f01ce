/*
 * The callback takes no arguments, so each call only signals and carries no data.
 */
package app.loader

/**
 * A source of updates for the explore screen that calls back while a callback is set; setting
 * null stops the updates (the screen does so when it pauses or shows the map).
 */
interface OrientationUpdates {
    fun setCallback(callback: (() -> Any?)?)
}
