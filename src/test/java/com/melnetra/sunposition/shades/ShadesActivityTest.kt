/*
 * Robolectric checks of ShadesActivity. Each one opens the screen with a route url and a dateTime
 * extra, then waits for the distance to be split across the left, right and night views. Route
 * requests go to the local servers that StubServers starts once for the whole class. The failure
 * check instead aims the screen at a port where nothing listens, and then at a small HttpServer
 * that answers "NoRoute". In both cases the screen must finish.
 */
package com.melnetra.sunposition.shades

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.melnetra.sunposition.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import servers.StubServers
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ShadesActivityTest {
    companion object {
        /**
         * Runs once, when the class is first loaded, so every check shares one server. Port 0 asks
         * the system for any free port.
         */
        init {
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    /**
     * Captured before inParis changes the default, and restored by restoreZone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * The url extra is passed exactly as given: a relative route path in the route check, and a
     * full address in the failure check.
     */
    private fun open(url: String, dateTime: String): ShadesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShadesActivity::class.java)
            .putExtra("url", url)
            .putExtra("dateTime", dateTime)
        return Robolectric.buildActivity(ShadesActivity::class.java, intent).setup().get()
    }

    /**
     * A local version of the wait that, unlike support.waitFor, does not move the looper clock
     * forward and returns nothing. After 400 tries of 25 ms (about 10 s) it gives up silently, so
     * callers assert afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /**
     * Removes the " km" suffix and parses the rest, so "7.32 km" gives 7.32. Text that is empty or
     * does not parse counts as 0.0, which lets the wait treat a view that is not filled yet as
     * zero.
     */
    private fun ShadesActivity.km(id: Int) = findViewById<TextView>(id).text.toString().removeSuffix(" km").toDoubleOrNull() ?: 0.0

    /** Waits until every step is counted on a side: the sides add up to the route's length. */
    private fun ShadesActivity.awaitTotals() = waitFor { km(R.id.left) + km(R.id.right) + km(R.id.night) > 18.43 }

    @Test
    fun routeIsSplitByTheSideTheSunIsOn() {
        // East for 7.32 km, then north for 11.12 km, on a June afternoon: the sun in the
        // south-west is on the right going east and on the left going north.
        val activity = open(
            "routed-car/route/v1/driving/2.35,48.85;2.45,48.95?overview=full&geometries=geojson&steps=true",
            "21 Jun 2024, 4:30 pm"
        )
        activity.awaitTotals()
        assertEquals("22 min", activity.findViewById<TextView>(R.id.txtDuration).text.toString())
        assertEquals("18.44 km", activity.findViewById<TextView>(R.id.txtKm).text.toString())
        assertEquals(7.32, activity.km(R.id.right), 0.01)
        assertEquals(11.12, activity.km(R.id.left), 0.01)
        // The delta is zero, so an afternoon route must not count any distance as night.
        assertEquals(0.0, activity.km(R.id.night), 0.0)

        // The same two points at 11:30 pm, with the sun below the horizon, so the whole distance
        // should go to night.
        val night = open("routed-car/route/v1/driving/2.35,48.85;2.45,48.95?steps=true", "21 Jun 2024, 11:30 pm")
        night.awaitTotals()
        assertEquals(18.44, night.km(R.id.night), 0.01)
    }

    @Test
    fun routeThatCannotBeLoadedClosesTheScreen() {
        // Takes a free port and closes the socket at once, so nothing listens there and the
        // request is refused.
        val port = ServerSocket(0).use { it.localPort }
        val activity = open("http://127.0.0.1:$port/routed-car/route/v1/driving/0,0;1,1", "21 Jun 2024, 4:30 pm")
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)

        // A routing answer with no route between the points.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = "{\"code\":\"NoRoute\",\"routes\":[],\"waypoints\":[]}".toByteArray()
            // Status 200 with the exact body length, so the failure has to come from the "NoRoute"
            // body and not from the HTTP status.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val noRoute = open("http://127.0.0.1:${server.address.port}/routed-car/route/v1/driving/0,0;1,1", "21 Jun 2024, 4:30 pm")
            waitFor { noRoute.isFinishing }
            assertTrue(noRoute.isFinishing)
            // Reads the text of the last toast Robolectric recorded.
            assertEquals("No route found", ShadowToast.getTextOfLatestToast())
        } finally {
            // Stops the server in finally, so it does not keep running when an assertion fails.
            server.stop(0)
        }
    }
}
