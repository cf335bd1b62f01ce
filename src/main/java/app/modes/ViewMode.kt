/*
 * Four explore states; only their names and order are declared here.
 */
package app.modes

/** What the explore screen shows; only SUN_DETAILS opens something (the sun details sheet). */
enum class ViewMode {
    TIME,
    MAP,
    SUN_PANEL,
    SUN_DETAILS,
}
