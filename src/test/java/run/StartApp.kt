/*
 * Launches the app under Robolectric at a 411×891 dp screen size, with native graphics so that
 * views really draw. It goes from the launcher intent through SplashActivity, then the paywall if
 * the splash screen starts it, and into MainActivity's Explore page. After that it touches the
 * time slider, opens the place card and the Shade screen, and finally launches the app a second
 * time. Every screen passes through show(), which writes a numbered PNG and prints the visible
 * texts. Network calls go to the local servers from StubServers, which start before the first
 * launch and stop at the end.
 */
package run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.explore.ExploreFragment
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.R
import com.melnetra.sunposition.SplashActivity
import com.melnetra.sunposition.adapty.SubscriptionActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import servers.StubServers
import support.waitFor
import java.io.File
import java.time.Duration

/**
 * Starts the app as a person would, with Robolectric as its host: not a test, and left out of
 * `mvn test`. README names the command. Each screen it opens is written to target/start-*.png and
 * the texts it shows are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    /**
     * Incremented by each show() call, so files sort in the order the screens were shown.
     */
    private var shot = 0

    /**
     * Skips a view, and everything under it, if it is not shown or lies fully off screen. Buttons
     * count as TextViews, so their labels are listed too.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Writes a picture of [window] to target/ and prints the texts it shows. */
    private fun show(name: String, window: Window) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = window.decorView
        // Sized to the decor view. It needs a laid-out window, because createBitmap rejects a
        // width or height of zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The third picture, named "explore", becomes target/start-03-explore.png. The target
        // directory must already exist.
        val file = File("target", "start-%02d-%s.png".format(++shot, name))
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${file.path})")
        texts(root).forEach { println("   $it") }
    }

    private fun show(name: String, activity: Activity) = show(name, activity.window)

    /** Runs the main looper for about three seconds of real time, so background work can finish. */
    private fun settle() = repeat(60) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /**
     * Moves the looper clock forward, so delayed tasks posted by the screens run without waiting
     * in real time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Launches the app from the launcher intent and follows it to MainActivity. */
    private fun launch(label: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails if the package has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("== launch ($label): $intent")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idle(800)
        show("splash", splash)
        // 4.2 s of looper time in all since start, so the splash screen's delayed steps have run
        // before its next activity is read.
        idle(3400)
        // Reading it consumes the record. It is null when the splash screen started nothing for a
        // result.
        val paywall = shadowOf(splash).nextStartedActivityForResult
        val next = if (paywall != null && paywall.intent.component?.className == SubscriptionActivity::class.java.name) {
            val subscription = Robolectric.buildActivity(SubscriptionActivity::class.java, paywall.intent).setup().get()
            show("paywall", subscription)
            println("== click Close")
            val close = ArrayList<View>()
            subscription.window.decorView.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT)
            // single() fails unless exactly one Button is labelled Close.
            close.single { it is Button }.performClick()
            // Hands the paywall's result back to the splash screen as the system would, and the
            // splash screen then starts its next activity.
            shadowOf(splash).receiveResult(paywall.intent, shadowOf(subscription).resultCode, shadowOf(subscription).resultIntent)
            shadowOf(splash).nextStartedActivity
        } else {
            paywall?.intent
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits until the Explore page is resumed, not only added.
        waitFor { main.supportFragmentManager.fragments.any { it is ExploreFragment && it.isResumed } }
        // Lets the place, the sun's times and the weather come in.
        settle()
        return main
    }

    @Test
    fun start() {
        // Port 0 lets the system pick a free port.
        val server = StubServers.start(0)
        StubServers.pointAppAt(server)
        println("== stand-in servers at " + System.getProperty("sunposition.search.url"))
        try {
            val main = launch("first")
            show("explore", main)
            println("== touch the time slider")
            val bar = main.findViewById<View>(R.id.timeSeekBar)
            // Screen coordinates of the slider. The touch lands at its centre.
            val at = IntArray(2).also { bar.getLocationOnScreen(it) }
            val x = at[0] + bar.width / 2f
            val y = at[1] + bar.height / 2f
            // Down at time 0 and up at 100 ms, with looper time run in between, so the screenshot
            // catches the slider while it is held.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            idle(500)
            show("explore-time-slider", main)
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0))
            idle(1000)
            println("== click the place card")
            main.findViewById<View>(R.id.cardBottom).performClick()
            settle()
            show("sun-details", ShadowDialog.getLatestDialog().window!!)
            // Dismissed so that the following clicks reach MainActivity.
            ShadowDialog.getLatestDialog().dismiss()
            println("== click Shade")
            main.binding.shade.performClick()
            idle(1000)
            settle()
            show("shades", main)

            // A later launch by a user who is not premium passes the paywall first.
            val again = launch("later")
            show("explore-again", again)
        } finally {
            server.stop(0)
        }
    }
}
