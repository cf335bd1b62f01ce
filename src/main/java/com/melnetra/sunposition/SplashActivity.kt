/*
 * Startup screen that inflates its layout, binds three required views by hand, and then settles
 * the subscription state. Users without the stored influencer flag have their profile requested
 * from Adapty through ProfileCallback. Influencer users get the premium and influencer feature
 * flags set from a stored expiry timestamp instead. When a screen started for a result returns
 * code 300, which SubscriptionActivity sets on back press, it opens MainActivity and closes
 * itself.
 */
package com.melnetra.sunposition

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.adapty.Adapty
import com.airbnb.lottie.LottieAnimationView
import app.prefs.AppPrefs
import com.melnetra.sunposition.R
import app.prefs.FeatureFlags
import app.splash.SplashAnimation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import profile.ProfileCallback
import com.melnetra.sunposition.databinding.ActivitySplashBinding
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class SplashActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate only after all three views are found, so reading it after a failed
     * lookup throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySplashBinding

    // The app's settings, set up by BaseClass
    private val sharedPref: SharedPreferences get() = AppPrefs.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so that the root view itself is returned and can become the
        // binding root.
        val view = layoutInflater.inflate(R.layout.activity_spalsh, null, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.imageView
        // The lookups are nested, so missingId always names the first view that came back null;
        // for example, if imageView is found but imageView1 is null, the error names imageView1.
        val imageView = view.findViewById<View>(R.id.imageView) as AppCompatImageView?
        if (imageView != null) {
            missingId = R.id.imageView1
            val imageView1 = view.findViewById<View>(R.id.imageView1) as AppCompatImageView?
            if (imageView1 != null) {
                missingId = R.id.loader
                val loader = view.findViewById<View>(R.id.loader) as LottieAnimationView?
                if (loader != null) {
                    // The layout root must be a ConstraintLayout or this cast throws.
                    val layout = view as ConstraintLayout
                    binding = ActivitySplashBinding(layout, imageView, imageView1, loader)
                    setContentView(binding.root)
                    // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the
                    // splash can draw under the system bars.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    // SplashAnimation is built inside a main-thread coroutine on lifecycleScope,
                    // so it never starts if the activity is destroyed first.
                    lifecycleScope.launch(Dispatchers.Main) {
                        SplashAnimation(this@SplashActivity)
                    }
                    // The flag defaults to false, so a first launch with nothing stored takes the
                    // Adapty path.
                    val isInfluencer = sharedPref.getBoolean(
                        "influencer",
                        false
                    )
                    if(!isInfluencer){
                        // This path sets no feature flags here; handling the result is left to
                        // ProfileCallback.
                        Adapty.getProfile(ProfileCallback())
                    }else{
                        val expirationDateString = sharedPref.getString("exp_date","")?:""
                        // The result is true only when the stored value parses as an ISO zoned
                        // date-time and the current instant is before it; blank, malformed or past
                        // values all give false.
                        val result =  try{
                            if(expirationDateString.isNotBlank()){
                                val expirationDate = ZonedDateTime.parse(expirationDateString.toString(), DateTimeFormatter.ISO_ZONED_DATE_TIME)
                                ZonedDateTime.now().isBefore(expirationDate)

                            }else false
                        }catch (e:DateTimeParseException){
                            false
                        }
                        // Both flags are written on every influencer launch, so an expired entry
                        // clears a premium state granted earlier.
                        if(result){
                            FeatureFlags.setPremium(true)
                            FeatureFlags.setInfluencer(true)
                        }else{
                            FeatureFlags.setPremium(false)
                            FeatureFlags.setInfluencer(false)
                        }
                    }
                    // Returning here skips the missing-view exception below, which only runs when
                    // a lookup fails.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 300 is the code SubscriptionActivity sets on back press; any other result code leaves
        // this screen showing.
        if(resultCode == 300)
        {
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        }
    }
}
