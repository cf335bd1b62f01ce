/*
 * Plays the splash screen's exit sequence and then leaves the splash activity. The background
 * cross-fade, the two image fades and the loader run on fixed delays inside the caller's
 * coroutine. A preference flag and premium status then decide whether the subscription screen or
 * the main screen opens next.
 */
package app.splash

import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.animation.AlphaAnimation
import app.prefs.AppPrefs
import com.melnetra.sunposition.MainActivity
import com.melnetra.sunposition.SplashActivity
import com.melnetra.sunposition.adapty.SubscriptionActivity
import kotlinx.coroutines.delay
import app.prefs.FeatureFlags

suspend fun SplashAnimation(activity: SplashActivity) {

    with(activity.binding) {

        (root.background as TransitionDrawable).also {

            delay(1000)

            it.startTransition(600)

        }

        AlphaAnimation(1f, 0f).apply {

            duration = 600L

            setAnimationListener(SplashAnimationListener(activity, 0))

        }.also(imageView::startAnimation)

        loader.visibility = View.VISIBLE
        loader.playAnimation()

        delay(500)

        AlphaAnimation(1f, 0f).apply {

            duration = 400L

            setAnimationListener(SplashAnimationListener(activity, 1))

        }.also(imageView1::startAnimation)

        // Navigation happens about 3.5 seconds after the call starts: 1000 ms, then 500 ms, then
        // 2000 ms.
        delay(2000)


        val navigate = Intent(activity, MainActivity::class.java)
        // AppPrefs.prefs holds the app's shared preferences
        if(AppPrefs.prefs.getBoolean("firstOpen", false) && !FeatureFlags.isPremium()){
            val subIntent = Intent(activity.applicationContext, SubscriptionActivity::class.java)
            subIntent.putExtra("source", "app_open")
            // The splash activity is not finished here, so it stays alive to receive the result
            // for request code 300.
            activity.startActivityForResult(subIntent, 300)
        }else {
            activity.startActivity(navigate)
            activity.finish()
        }
    }

}
