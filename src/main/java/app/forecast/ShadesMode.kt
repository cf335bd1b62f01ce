/*
 * Three fixed choices, so a when over them can be exhaustive without an else branch.
 */
package app.forecast

/** Which field of the Shades page a picked place or date fills. */
enum class ShadesMode {
    FROM,
    TO,
    DATE
}
