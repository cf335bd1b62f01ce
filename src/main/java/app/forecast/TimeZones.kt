/*
 * The engine is built on the first query and reused after that; lazy's default lock keeps
 * concurrent first calls from building it twice.
 */
package app.forecast

import net.iakovlev.timeshape.TimeZoneEngine

/** Time zones by place, from the zone borders that timeshape ships. */
object TimeZones {
    private val engine by lazy { TimeZoneEngine.initialize() }

    /** The IANA id of the time zone at a latitude and longitude; "UTC" where no zone is found. */
    @JvmStatic
    fun zoneIdAt(latitude: Double, longitude: Double): String =
        engine.query(latitude, longitude).map { it.id }.orElse("UTC")
}
