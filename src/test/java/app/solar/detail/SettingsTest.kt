/*
 * Checks the settings sheet of MainActivity and the two sheets reached around it: the
 * npsSheetDialog sheet shown at app start and the coupon sheet. One test taps every settings row
 * and checks the intent that row starts. Another checks that the start-up sheet appears only once
 * the stored open count reaches sixteen. Two more check that the coupon sheet shows a refusal for
 * a rejected code and cannot submit an empty one. Helpers open the sheet and tap a view by id,
 * idling the main looper after each click so posted work runs, then return the next started intent
 * Robolectric recorded.
 */
package app.solar.detail

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.forecast.InitialState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melnetra.sunposition.AboutActivity
import com.melnetra.sunposition.AppIconActivity
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.R
import com.melnetra.sunposition.ReminderActivity
import com.melnetra.sunposition.adapty.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.StubServers
import support.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        init {
            // Runs once per class, before any test, so the activities already talk to the stub
            // server when they start.
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    /**
     * A getter, so each use reads the current test's Application and not one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners are live when returned.
     */
    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps the settings icon and returns the sheet it shows. */
    private fun MainActivity.openSettings(): Dialog {
        findViewById<View>(R.id.img_settings).performClick()
        // Idling runs the work the click posted, so the dialog is already showing when it is
        // fetched and checked.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun Dialog.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the oldest recorded intent off the queue, or null if none was
        // recorded, so each tap must be read right away or the next tap's read would return this
        // one.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachSettingsRowStartsWhatItNames() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = startMain()
        val sheet = main.openSettings()

        // The policy and terms rows open their pages by URI, so only the intent's data string is
        // compared.
        assertEquals("https://company.example/privacy-policy", sheet.tap(R.id.policy)!!.dataString)
        sheet.tap(R.id.pro_card)!!.let {
            // The upgrade row opens the subscription screen and tags it with a source, the same
            // way the paywall is tagged elsewhere.
            assertEquals(SubscriptionActivity::class.java.name, it.component!!.className)
            assertEquals("settings_get_pro_button", it.getStringExtra("source"))
        }
        assertEquals(ReminderActivity::class.java.name, sheet.tap(R.id.reminder)!!.component!!.className)
        assertEquals(AppIconActivity::class.java.name, sheet.tap(R.id.icon)!!.component!!.className)
        assertEquals(AboutActivity::class.java.name, sheet.tap(R.id.about)!!.component!!.className)
        assertEquals("https://company.example/terms-and-conditions", sheet.tap(R.id.terms)!!.dataString)
        sheet.tap(R.id.feedback)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // single() also checks that there is exactly one recipient.
            assertEquals("feedback@company.example", it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
            // The feedback mail body carries device details, checked here only by its OS version
            // line.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.contains("OS version : Android"))
        }
        sheet.tap(R.id.share)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // The shared text ends with the store listing for this package.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))
        }
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", sheet.tap(R.id.rate)!!.dataString)

        // The returned intent is ignored; this row is checked only for closing the sheet.
        sheet.tap(R.id.view)
        assertFalse(sheet.isShowing)

        // The earlier sheet was closed, so settings is opened again before the coupon row is
        // tapped.
        main.openSettings().tap(R.id.coupon_code)
        // Identity comparison shows the latest dialog is a new one, the coupon fragment's, and not
        // the settings sheet.
        assertFalse(ShadowDialog.getLatestDialog() === sheet)
        val coupon = main.supportFragmentManager.findFragmentByTag("CouponBottomSheetDialog") as BottomSheetDialogFragment
        assertTrue(coupon.dialog!!.isShowing)
    }

    @Test
    fun feedbackSheetShowsOnTheSixteenthCountedOpen() {
        val counts = app.getSharedPreferences("Sunday", Context.MODE_PRIVATE)
        // Each pass starts a fresh MainActivity, which adds one to the stored count: 14 becomes 15
        // and shows nothing, 15 becomes 16 and shows the sheet.
        for ((stored, shown) in listOf(14 to false, 15 to true)) {
            counts.edit().putInt("AppOpenCount", stored).commit()
            val main = startMain()
            // Advancing two seconds of looper time runs delayed posts as well as pending ones, so
            // a sheet posted shortly after start has appeared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(stored + 1, counts.getInt("AppOpenCount", 0))
            // isInitialized() is checked first so that, in the false case, reading value cannot
            // build the dialog as a side effect.
            assertEquals(shown, main.npsSheetDialog.isInitialized() && main.npsSheetDialog.value.isShowing)
            if (shown) assertNotNull(main.npsSheetDialog.value.findViewById<View>(R.id.done))
        }
    }

    /**
     * Returns the fragment's root view, since the coupon fields live in the fragment, not in the
     * activity.
     */
    private fun openCoupon(): Pair<MainActivity, View> {
        val main = startMain()
        main.openSettings().tap(R.id.coupon_code)
        val sheet = main.supportFragmentManager.findFragmentByTag("CouponBottomSheetDialog")!!
        return main to sheet.requireView()
    }

    @Test
    fun refusedCodeShowsTheRefusal() {
        val (_, sheet) = openCoupon()
        val code = sheet.findViewById<EditText>(R.id.edtTxt)
        // Any non-empty text enables submit, as the assertion below shows.
        code.setText("SUMMER24")
        assertTrue(sheet.findViewById<View>(R.id.submit).isEnabled)
        sheet.findViewById<View>(R.id.submit).performClick()
        // The result of waitFor is asserted, so a timeout fails here rather than at the text
        // check.
        assertTrue(waitFor { code.error != null })
        assertEquals("Invalid coupon code", code.error.toString())
        // The progress indicator is hidden again once the refusal has arrived.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun emptyCodeCannotBeSubmitted() {
        val (main, sheet) = openCoupon()
        val code = sheet.findViewById<EditText>(R.id.edtTxt)
        // Typing and then clearing makes the sheet see an empty text, so the disabled state below
        // comes from the emptied field and not just from the starting state.
        code.setText("A")
        code.setText("")
        val submit = sheet.findViewById<View>(R.id.submit)
        assertFalse(submit.isEnabled)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.progress).visibility)
        assertNull(code.error)
        // The promo view model never left its initial state, so the click on the disabled button
        // started no request.
        assertEquals(InitialState.instance, main.promoViewModelHolder.value.state.value)
    }
}
