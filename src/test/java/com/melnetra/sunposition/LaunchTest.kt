/*
 * Covers the app's start. It checks how SplashActivity routes to MainActivity or to the
 * subscription paywall, and the paywall's offers, close, back, purchase and offline paths. It also
 * checks MainActivity's double-back exit, its tab highlight and its response to the location
 * permission result. Premium, the feature flag and Adapty's "premium" access level are switched
 * off before and after every test, so a launch's route depends only on what that test sets.
 * launch() starts the splash with the launcher intent and runs four seconds of looper time. The
 * intent it leaves is handed to openMain, so tests follow the same hand-off as a real start.
 */
package com.melnetra.sunposition

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.explore.ExploreFragment
import app.prefs.FeatureFlags
import com.adapty.Adapty
import app.prefs.AppPrefs
import com.melnetra.sunposition.adapty.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servers.StubServers
import support.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        init {
            StubServers.pointAppAt(StubServers.start(0))
        }
    }

    @Before
    fun notPremium() {
        FeatureFlags.setPremium(false)
        FeatureFlags.setFeatureEnabled(false)
        // Splash and paywall read this access level, as the premium tests show; clearing it keeps
        // a grant from reaching the next test.
        Adapty.setAccessLevelForTest("premium", false)
    }

    @After
    fun clearPremium() = notPremium()

    /**
     * idleFor advances the looper clock and runs delayed posts that fall due within it, not just
     * pending ones.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts the app as the launcher does and lets the splash animation run to its end. */
    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        // The package's launch intent, so the splash receives the same action and category a
        // launcher would send.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // By now the splash has made its start request, which callers read with
        // nextStartedActivity or nextStartedActivityForResult.
        idle(4)
        return splash
    }

    private fun openMain(intent: Intent): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Polls until an ExploreFragment is resumed, because setup() can return before the
        // fragment reaches that state.
        waitFor { main.supportFragmentManager.fragments.any { it is ExploreFragment && it.isResumed } }
        return main
    }

    /**
     * Walks the view tree depth-first, keeping the text only of TextViews that are shown, meaning
     * visible along with all their parents; other leaves add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.click(text: String) {
        val found = ArrayList<View>()
        window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // single throws unless exactly one Button has this text, so the label must be unique among
        // buttons.
        found.single { it is Button }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The back key, as the system delivers it. */
    private fun Activity.pressBack() {
        // Down and up are both sent, because the platform acts on the back key at release after it
        // has seen the press.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstLaunchOpensExplore() {
        val splash = launch()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash finishes after starting MainActivity, so it is not left behind it.
        assertTrue(splash.isFinishing)

        val main = openMain(next)
        assertEquals(0, main.binding.pager.currentItem)
        val explore = main.supportFragmentManager.fragments.single { it is ExploreFragment }
        assertTrue(explore.requireView().isShown)
        assertEquals(main.getString(R.string.tab_explore), main.binding.explore.text.toString())
        // The Remote Config fetch switched the sliders on, and the launch is remembered.
        assertTrue(FeatureFlags.isFeatureEnabled())
        assertTrue(AppPrefs.prefs.getBoolean("firstOpen", false))
    }

    @Test
    fun laterLaunchOfNonPremiumUserPassesThePaywallFirst() {
        // A first full launch through to Explore makes the next launch a later one.
        openMain(shadowOf(launch()).nextStartedActivity)

        val splash = launch()
        // Started for a result, so the splash stays open, not finishing, to receive the paywall's
        // reply.
        val paywall = shadowOf(splash).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name, paywall.intent.component!!.className)
        assertEquals(300, paywall.requestCode)
        assertEquals("app_open", paywall.intent.getStringExtra("source"))
        assertFalse(splash.isFinishing)

        val subscription = Robolectric.buildActivity(SubscriptionActivity::class.java, paywall.intent).setup().get()
        subscription.click("Close")
        // Separately built activities pass no results between them here, so the paywall's result
        // code and intent are handed to the splash by hand.
        shadowOf(splash).receiveResult(paywall.intent, shadowOf(subscription).resultCode, shadowOf(subscription).resultIntent)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // This launch asks for a review; without the Play Store the request fails and Explore still opens.
        val main = openMain(next)
        assertEquals(0, main.binding.pager.currentItem)
    }

    @Test
    fun laterLaunchOfPremiumUserGoesStraightToMain() {
        openMain(shadowOf(launch()).nextStartedActivity)
        // Granted only after the first launch, so only the second launch sees premium.
        Adapty.setAccessLevelForTest("premium", true)

        val splash = launch()
        // The splash copied the granted access level into FeatureFlags before routing.
        assertTrue(FeatureFlags.isPremium())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    private fun openPaywall(): SubscriptionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity::class.java).putExtra("source", "app_open")
        return Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
    }

    @Test
    fun paywallShowsTheOfferAndItsCloseAndBackReturn300() {
        val paywall = openPaywall()
        val shown = texts(paywall.window.decorView)
        // The message lists every shown text if either offer line is missing.
        assertTrue(shown.toString(), "Pro, monthly  \$1.99 / month" in shown && "Pro, yearly  \$9.99 / year" in shown)
        // The loader is hidden once the offers are shown.
        assertEquals(View.GONE, paywall.binding.loader.visibility)
        paywall.click("Close")
        // Close and back both give result code 300, the code the splash received in the
        // later-launch test.
        assertEquals(300, shadowOf(paywall).resultCode)
        assertTrue(paywall.isFinishing)

        val other = openPaywall()
        other.pressBack()
        assertEquals(300, shadowOf(other).resultCode)
        assertTrue(other.isFinishing)
    }

    @Test
    fun purchaseFailsWithoutTheStoreAndSetsPremiumWhenPaid() {
        val paywall = openPaywall()
        // The first tap has no store to buy from, so the purchase fails, premium stays off and the
        // paywall stays open.
        paywall.click("Pro, yearly  \$9.99 / year")
        assertFalse(FeatureFlags.isPremium())
        assertFalse(paywall.isFinishing)

        // With access granted, the same tap succeeds: premium is set, the paywall finishes and
        // starts the splash again.
        Adapty.setAccessLevelForTest("premium", true)
        paywall.click("Pro, yearly  \$9.99 / year")
        assertTrue(FeatureFlags.isPremium())
        assertTrue(paywall.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlinePaywallShowsTheNoNetworkDialogWhoseRetryCloses() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the paywall see no connection from the moment it opens.
        shadowOf(manager).setActiveNetworkInfo(null)
        val paywall = openPaywall()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The loader stays visible, since no offers were loaded.
        assertEquals(View.VISIBLE, paywall.binding.loader.visibility)
        assertEquals(paywall.getString(R.string.nonet), (dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle))!!.text.toString())
        // The negative button closes only the dialog; the paywall behind it stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishesOnceDoesNot() {
        val main = openMain(shadowOf(launch()).nextStartedActivity)
        main.pressBack()
        assertFalse(main.isFinishing)
        // A single press only shows the exit toast.
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast())

        // The app times the presses with the wall clock.
        Thread.sleep(2100)
        // More than two seconds have passed since the first press, so this press again only warns;
        // the next one, right after it, finishes.
        main.pressBack()
        assertFalse(main.isFinishing)
        main.pressBack()
        assertTrue(main.isFinishing)
    }

    @Test
    fun tabHighlightFollowsThePage() {
        val main = openMain(shadowOf(launch()).nextStartedActivity)
        val explore = main.binding.explore
        val shade = main.binding.shade

        shade.performClick()
        // One second of looper time lets the page change and the tab restyling run.
        idle(1)
        assertEquals(1, main.binding.pager.currentItem)
        assertNotNull(shade.background)
        assertEquals(Color.WHITE, shade.currentTextColor)
        assertNull(explore.background)
        // The unselected tab has no background and partly transparent white text.
        assertEquals(Color.parseColor("#B3FFFFFF"), explore.currentTextColor)

        explore.performClick()
        idle(1)
        assertEquals(0, main.binding.pager.currentItem)
        assertNotNull(explore.background)
        assertEquals(Color.WHITE, explore.currentTextColor)
        assertNull(shade.background)
    }

    @Test
    fun deniedLocationPermissionShowsTheSheetAndGrantedOpensReminders() {
        val main = openMain(shadowOf(launch()).nextStartedActivity)
        // Calls the result callback directly with request code 1 and a denial, as the system would
        // after a refused prompt.
        main.onRequestPermissionsResult(1, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The sheet's allow card closes the sheet and opens this app's system settings page.
        sheet.findViewById<View>(R.id.allowCard).performClick()
        assertFalse(sheet.isShowing)
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + main.packageName, settings.dataString)

        // A grant for the same request code opens ReminderActivity instead.
        main.onRequestPermissionsResult(1, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(ReminderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
