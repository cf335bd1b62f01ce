/*
 * Checks the app-icon picker, which changes the launcher icon by enabling one component and
 * disabling the one enabled before. The choice is recorded under "icon" in the "Sunday"
 * preferences. A free icon switches components at once, and the previously enabled one is still
 * found and turned off after the stored choice is cleared. A premium icon without premium opens
 * the paywall and leaves every component in its default state.
 */
package com.melnetra.sunposition

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.melnetra.sunposition.adapty.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppIconTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The name is built from the package prefix plus the class or alias name. DEFAULT is returned
     * until the app sets an explicit state.
     */
    private fun state(name: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.melnetra.sunposition.$name"))

    private fun AppIconActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idling runs the work the click posted, so component and preference changes are in place
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val icon get() = app.getSharedPreferences("Sunday", Context.MODE_PRIVATE).getString("icon", null)

    @Test
    fun choosingAFreeIconEnablesItsAliasAndDisablesTheOneBefore() {
        val screen = Robolectric.buildActivity(AppIconActivity::class.java).setup().get()

        screen.tap(R.id.icon_red)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("RedIcon"))
        // The first choice also turns off SplashActivity, the entry that is enabled before any
        // icon is chosen.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("SplashActivity"))
        assertEquals("RedIcon", icon)

        screen.tap(R.id.icon_blue)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("BlueIcon"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("RedIcon"))

        // With the stored choice gone (cleared settings), the enabled icon is still turned off.
        app.getSharedPreferences("Sunday", Context.MODE_PRIVATE).edit().clear().commit()
        screen.tap(R.id.icon_green)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("GreenIcon"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("BlueIcon"))
    }

    @Test
    fun premiumIconWithoutPremiumOpensThePaywallAndChangesNoAlias() {
        val screen = Robolectric.buildActivity(AppIconActivity::class.java).setup().get()

        screen.tap(R.id.gradient1)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // DEFAULT rather than DISABLED shows that no setting was written at all.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("G1Icon"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("SplashActivity"))
        assertNull(icon)
    }
}
