/*
 * Robolectric tests of the Shades tab. They pick two places through the search sheet, choose a
 * date and time in the picker dialogs, and press find. The tests then follow the started intent
 * into ShadesActivity and check the trip's duration and distance, how it splits by sun side and
 * night, and the line colours on the map. They also check the toasts shown when the places are
 * missing or the same.
 */
package app.explore

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.R
import com.melnetra.sunposition.shades.ShadesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servers.StubServers
import support.waitFor
import java.util.Calendar
import java.util.TimeZone

/**
 * Every test runs with Europe/Paris as the default zone, set in inParis and restored in
 * restoreZone.
 */
@RunWith(RobolectricTestRunner::class)
class ShadesFragmentTest {
    companion object {
        /**
         * This runs once when the class loads, before any test opens the app.
         */
        init {
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** MainActivity with its Shades tab clicked. */
    private fun openShadesPage(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.shade).performClick()
        // The page counts as open once the find card is shown.
        waitFor { activity.findViewById<View?>(R.id.card_find)?.isShown == true }
        return activity
    }

    /** Opens the search sheet from [field], types [query] and clicks the first place found. */
    private fun MainActivity.pick(field: Int, query: String) {
        // The sheet opened by this click is taken as the latest dialog.
        findViewById<View>(field).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.inputView).setText(query)
        val list = sheet.findViewById<RecyclerView>(R.id.searchList)
        waitFor {
            // The list is measured and laid out at a fixed 800 by 1600 on every poll, so a view
            // holder for the first result exists once the search answers.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 800, 1600)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click on a result must close the sheet before the next pick.
        waitFor { !sheet.isShowing }
    }

    /** Picks [year]-[month]-[day] in the date dialog and [hour]:[minute] in the time dialog that follows. */
    private fun MainActivity.pickTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        findViewById<View>(R.id.date_card).performClick()
        val dateDialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month follows Calendar, so it counts from 0.
        dateDialog.updateDate(year, month, day)
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The time dialog opens only after the date dialog's confirm button is pressed.
        waitFor { ShadowDialog.getLatestDialog() is TimePickerDialog }
        val timeDialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        timeDialog.updateTime(hour, minute)
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun MainActivity.find(): Intent? {
        findViewById<View>(R.id.card_find).performClick()
        // Running the main looper lets the click's work finish. nextStartedActivity is null if
        // nothing was started.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun ShadesActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Example: "171.60 km" becomes 171.6. An empty or unparsable value counts as 0.
     */
    private fun ShadesActivity.km(id: Int) = text(id).removeSuffix(" km").toDoubleOrNull() ?: 0.0

    @Test
    fun routeFromLondonToParisIsSplitBySunSideAndNight() {
        // Next year's 21 June is always in the future.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 1
        val main = openShadesPage()
        main.pick(R.id.cons_from, "London")
        main.pick(R.id.cons_to, "Paris")
        main.pickTime(year, Calendar.JUNE, 21, 14, 0)
        val label = main.findViewById<TextView>(R.id.date).text.toString()
        // The date card shows the chosen moment in the default zone, Paris.
        assertEquals("21 Jun $year, 2:00 pm", label)

        val intent = main.find()!!
        assertEquals(ShadesActivity::class.java.name, intent.component!!.className)
        assertEquals(label, intent.getStringExtra("dateTime"))
        val shades = Robolectric.buildActivity(ShadesActivity::class.java, intent).setup().get()
        // The test waits until the three totals together cover about the whole 466.36 km route.
        waitFor { shades.km(R.id.left) + shades.km(R.id.right) + shades.km(R.id.night) > 466.0 }

        // East along London's parallel for 171.6 km, then south along Paris' meridian for
        // 294.7 km, at 50 km/h: 9 h 19 min.
        println("${shades.text(R.id.txtDuration)}, ${shades.text(R.id.txtKm)}: left ${shades.text(R.id.left)} right ${shades.text(R.id.right)} night ${shades.text(R.id.night)}")
        assertEquals("9 h 19 min", shades.text(R.id.txtDuration))
        assertEquals("466.36 km", shades.text(R.id.txtKm))
        // From 2 pm the afternoon sun goes from south to north-west: on the right going east and
        // going south. The south leg starts at 5:26 pm; the sun sets near Paris at about 10 pm,
        // after about 226 km more; the last steps are driven at night.
        assertEquals(0.0, shades.km(R.id.left), 0.0)
        // The 10 km tolerance absorbs where the sunset falls between route steps.
        assertEquals(171.6 + 226.0, shades.km(R.id.right), 10.0)
        assertEquals(294.7 - 226.0, shades.km(R.id.night), 10.0)
        // Each step is drawn on the map in its side's colour: green (right), then grey (night).
        val colours = shades.findViewById<MapView>(R.id.mapView).mapboxMap.getStyle()!!.layers.values
            .map { (it as LineLayer).lineColor }
        // distinct keeps the order of the layers. Right-side steps come first, then night steps,
        // and no left-side colour appears.
        assertEquals(listOf("#39FF1B", "#B1B1B1"), colours.distinct())
    }

    @Test
    fun findNeedsTwoDifferentPlaces() {
        // Only the destination is picked, so find starts nothing and asks for both places.
        val main = openShadesPage()
        main.pick(R.id.cons_to, "Paris")
        assertNull(main.find())
        assertEquals("Please select from locations", ShadowToast.getTextOfLatestToast())

        // The origin is now the same place as the destination, so find is refused again with a
        // different message.
        main.pick(R.id.cons_from, "Paris")
        assertNull(main.find())
        assertEquals("Please select different locations", ShadowToast.getTextOfLatestToast())
    }
}
