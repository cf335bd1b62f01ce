/*
 * Drives the search and map-style bottom sheets of the Explore screen under Robolectric, checking
 * which rows they list and what a tap on a row changes. Every test shares one stub server, set up
 * once when the class loads. Each test also forces the default time zone to Europe/Paris and
 * restores it afterwards, along with the premium flag, so no test changes what the next one sees.
 * Tests open a sheet with a click, enter text or tap, then poll with waitFor until the
 * asynchronous results are bound, reading row titles through helpers that lay out the sheet's
 * RecyclerView by hand.
 */
package app.picker

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.FeatureFlags
import app.prefs.AppPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnetra.sunposition.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.StubServers
import support.startExplore
import support.waitFor
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SearchAndStyleTest {
    companion object {
        init {
            // Runs once, when the class is first used and before any test, so the app already
            // points at the stub server when the first screen starts.
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    /**
     * Read when the test instance is built, before inParis replaces it, so restore puts back the
     * runner's own zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        // Some tests turn premium on mid-test; resetting it here keeps that from changing the next
        // test's paywall checks.
        FeatureFlags.setPremium(false)
    }

    /**
     * A RecyclerView binds no children until it is measured and laid out, and none of the code
     * here does that, so the helper forces a layout with fixed 1000 by 4000 bounds that give the
     * short lists in these tests room to bind every row.
     */
    private fun BottomSheetDialog.list() = findViewById<RecyclerView>(R.id.searchList)!!.also {
        it.measure(0, 0); it.layout(0, 0, 1000, 4000)
    }

    /**
     * Calls list() each time, so a fresh layout picks up results that arrived since the last read;
     * titles come back in the order the rows are bound.
     */
    private fun BottomSheetDialog.rows(): List<String> {
        val list = list()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleTextView).text.toString() }
    }

    /**
     * Only sets the text; the tests then see rows appear without any submit, so the sheet reacts
     * to the text change itself.
     */
    private fun BottomSheetDialog.search(query: String) {
        findViewById<EditText>(R.id.inputView)!!.setText(query)
    }

    @Test
    fun searchShowsTheMatchingPlacesAndChoosingOneMovesExplore() {
        val (_, explore) = startExplore()
        explore.binding.search.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.search("To")
        // Results arrive asynchronously, so reading rows at once could see an empty list.
        waitFor { sheet.rows().isNotEmpty() }
        println("rows: ${sheet.rows()}")
        // Pins both which places match the query and their order, so row 0 is Tokyo for the tap
        // below.
        assertEquals(listOf("Tokyo", "Cape Town", "Quito"), sheet.rows())

        // Both the dismissal and the new zone are awaited in one condition, since either may lag
        // behind the tap.
        sheet.list().getChildAt(0).performClick()
        waitFor { !sheet.isShowing && explore.timeZoneId == "Asia/Tokyo" }
        println("explore: ${explore.binding.txtName.text} ${explore.location} ${explore.binding.txtZone.text}")
        assertEquals("Tokyo", explore.binding.txtName.text.toString())
        assertEquals(35.6762, explore.location.latitude(), 1e-6)
        assertEquals(139.6503, explore.location.longitude(), 1e-6)
        assertEquals("Asia/Tokyo", explore.binding.txtZone.text.toString())
    }

    @Test
    fun emptyQueryShowsTheRecentsAndTheFavourites() {
        val (activity, explore) = startExplore()
        // Picking each place in turn puts it into the recents, and this order fixes the order
        // checked below.
        for (query in listOf("Tokyo", "Sydney", "London", "Quito", "Paris")) {
            explore.binding.search.performClick()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            sheet.search(query)
            // Waiting for exactly one row equal to the query makes sure the tap below picks that
            // place and not a leftover result from the last pass.
            waitFor { sheet.rows() == listOf(query) }
            sheet.list().getChildAt(0).performClick()
            waitFor { !sheet.isShowing }
        }
        // The search from the sun details sheet.
        explore.binding.cardBottom.performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.imgSearch)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        waitFor { sheet.rows().isNotEmpty() }
        println("recents: ${sheet.rows()}")
        // Most recent first: Paris, picked last, leads, while Tokyo, picked first of five, no
        // longer appears, so only four recents are shown.
        assertEquals(listOf("Paris", "Quito", "London", "Sydney"), sheet.rows())

        // Favourites are for premium users.
        sheet.findViewById<View>(R.id.favourite)!!.performClick()
        assertEquals("shade_favourite", shadowOf(activity).nextStartedActivity.getStringExtra("source"))
        FeatureFlags.setPremium(true)
        // Row 2 of the recents above is London, which is now marked as a favourite.
        sheet.list().getChildAt(2).findViewById<View>(R.id.favoriteImageView).performClick()
        // A second tap on a heart takes back the first.
        val sydney = sheet.list().getChildAt(3).findViewById<View>(R.id.favoriteImageView)
        sydney.performClick()
        sydney.performClick()
        sheet.findViewById<View>(R.id.favourite)!!.performClick()
        waitFor { sheet.rows() == listOf("London") }
        println("favourites: ${sheet.rows()}")
        assertEquals(listOf("London"), sheet.rows())
    }

    @Test
    fun choosingAStyleStoresItAndLoadsIt() {
        val (activity, explore) = startExplore()
        explore.binding.map.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The same manual layout as list(), because the style sheet's rows are otherwise never
        // bound.
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerview)!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("Standard", "Streets", "Satellite", "Dark"), titles)
        // Row 1 is Streets, a free style, so it is saved under "style" and applied to the live map
        // straight away.
        list.getChildAt(1).performClick()
        println("style: ${AppPrefs.prefs.getString("style", "")} map: ${explore.binding.mapView.getMapboxMap().getStyle()?.styleURI}")
        assertEquals("mapbox://styles/mapbox/streets-v12", AppPrefs.prefs.getString("style", ""))
        assertEquals("mapbox://styles/mapbox/streets-v12", explore.binding.mapView.getMapboxMap().getStyle()!!.styleURI)

        // A premium style without premium opens the paywall and keeps the style.
        explore.binding.map.performClick()
        val again = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val tiles = again.findViewById<RecyclerView>(R.id.recyclerview)!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }
        // Row 2 is Satellite; without premium it starts the paywall with source "map_style", and
        // the stored style stays Streets.
        tiles.getChildAt(2).performClick()
        assertEquals("map_style", shadowOf(activity).nextStartedActivity.getStringExtra("source"))
        assertEquals("mapbox://styles/mapbox/streets-v12", AppPrefs.prefs.getString("style", ""))
    }
}
