package app.solar.detail

import android.view.View
import android.widget.TextView
import app.explore.ExploreFragment
import app.prefs.FeatureFlags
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
import suntimes.PaywallBinding
import support.startExplore
import support.waitFor
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SunDetailsTest {
    companion object {
        init {
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    private val zone = TimeZone.getDefault()

    @Before
    fun inParis() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        FeatureFlags.setPremium(false)
    }

    /** Opens the sheet from Explore's bottom card and waits for its times. */
    private fun ExploreFragment.openSheet(): BottomSheetDialog {
        binding.cardBottom.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        waitFor { sheet.text(R.id.sunriseText).isNotEmpty() }
        return sheet
    }

    private fun BottomSheetDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun BottomSheetDialog.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun sheetShowsTheTimesForThePlaceAndDate() {
        val (_, explore) = startExplore()
        FeatureFlags.setPremium(true)
        // The date: "01 Jan" of this year on Explore's date slider.
        explore.binding.janDate.performClick()
        waitFor { explore.dateText.isNotEmpty() }
        val sheet = explore.openSheet()
        waitFor { sheet.text(R.id.wind).isNotEmpty() }
        println("${sheet.text(R.id.txtName)} ${sheet.text(R.id.date)}: sunrise ${sheet.text(R.id.sunriseText)}, sunset ${sheet.text(R.id.sunsetText)}, ${sheet.text(R.id.tempUnit)} ${sheet.text(R.id.wind)}")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("01 Jan $year", sheet.text(R.id.date))
        assertEquals(1, Calendar.getInstance().apply { time = explore.date }.get(Calendar.DAY_OF_YEAR))
        assertEquals(explore.locationName, sheet.text(R.id.txtName))
        assertEquals("Europe/Paris", sheet.text(R.id.txtZone))
        val expected = PaywallBinding(explore.location, "Europe/Paris", explore.date)
        assertEquals(expected.sunrise(), sheet.text(R.id.sunriseText))
        assertEquals(expected.sunset(), sheet.text(R.id.sunsetText))
        assertEquals(PaywallBinding.durationBetween(expected.sunrise()!!, expected.sunset()!!), sheet.text(R.id.dayLengthText))
        assertEquals("${expected.civilDusk()}  ▶  ${expected.nauticalDusk()}", sheet.text(R.id.txtENaut))
        // The weather for the place (weather code 0).
        assertEquals("Sunny", sheet.text(R.id.tempUnit))
    }

    @Test
    fun proFieldsAreLockedForANonPremiumUser() {
        val (activity, explore) = startExplore()
        val sheet = explore.openSheet()
        assertEquals(false, sheet.shown(R.id.txtAstro))
        assertEquals(false, sheet.shown(R.id.txtAzimuth))
        assertEquals(true, sheet.shown(R.id.mAstroPro))
        assertEquals(true, sheet.shown(R.id.aziPro))
        // The locks open the paywall, and so does the favourite heart.
        sheet.findViewById<View>(R.id.mAstroPro)!!.performClick()
        assertEquals("solar_event_get_pro", shadowOf(activity).nextStartedActivity.getStringExtra("source"))
        sheet.findViewById<View>(R.id.favoriteImageView)!!.performClick()
        assertEquals("favourite", shadowOf(activity).nextStartedActivity.getStringExtra("source"))
    }
}
