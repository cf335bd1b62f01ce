/*
 * Paywall screen: it binds a loader view, logs page-view events to Firebase Analytics, and when
 * online requests an Adapty paywall whose result goes to PaywallLoadListener together with a
 * PaywallViewConfigurationListener. When offline it shows a cancelable dialog whose two buttons
 * use DismissClickListener with 0 and 1. Back press returns result code 300, which SplashActivity
 * turns into a MainActivity launch.
 */
package com.melnetra.sunposition.adapty

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.adapty.Adapty
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.melnetra.sunposition.R
import com.melnetra.sunposition.databinding.ActivityAdaptyBinding
import app.map.MapDefaults
import paywall.DismissClickListener
import listeners.PaywallLoadListener
import listeners.PaywallViewConfigurationListener
import network.NetworkUtils
import java.util.Locale

class SubscriptionActivity : AppCompatActivity() {


    lateinit var binding: ActivityAdaptyBinding
    /**
     * Assigned in onCreate, which must run before onBackPressed uses it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_adapty, null, false)
        // This throws ClassCastException if the layout root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        val loader = view.findViewById<View>(R.id.loader) as LottieAnimationView?
        if (loader == null) {
            val resourceName = view.resources.getResourceName(R.id.loader)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The same ConstraintLayout is passed both as the binding root and as its inner layout.
        binding = ActivityAdaptyBinding(layout, layout, loader)
        setContentView(binding.root)
        window.statusBarColor = Color.parseColor("#131519")

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        with(firebaseAnalytics) {
            // These events are logged on every onCreate, including when the activity is recreated
            // after a configuration change.
            logEvent("page_view", bundleOf("screen_name" to "app_paywall"))
            logEvent("paywall_viewed", Bundle())
        }

        val viewConfigurationListener = PaywallViewConfigurationListener(this)

        // the paywall is only loaded when a network connection is available
        if(NetworkUtils.isOnline(applicationContext)){
            // The language comes from the default locale as a code such as "en".
            Adapty.getPaywall(
                "com.sunday.homescreen",
                Locale.getDefault().language,
                callback = PaywallLoadListener(this, viewConfigurationListener, 0)
            )
        }else{
            val msgDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            msgDialog.setTitle(R.string.nonet)
            msgDialog.setMessage(R.string.netmsg)
            msgDialog.setCancelable(true)
            msgDialog.setPositiveButton(R.string.done, DismissClickListener(0))
            msgDialog.setNegativeButton(R.string.retry, DismissClickListener(1))

            val dialog: AlertDialog = msgDialog.create()
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // This is set on every resume, so coming back to this screen restores the value after
        // other screens change it.
        MapDefaults.defaultScreen = "app_paywall"
    }

    override fun onBackPressed() {
        // The result is set before finish so that the caller receives 300 in onActivityResult.
        setResult(300, Intent())
        finish()
        firebaseAnalytics.logEvent("paywall_dismissed", Bundle())
        super.onBackPressed()
    }



}
