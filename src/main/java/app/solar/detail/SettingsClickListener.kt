/*
 * Handles every button of the settings sheet through one click listener, where kind selects the
 * action. The actions open the policy or terms pages, dismiss the sheet, start the subscription,
 * reminder, app icon or about screens, compose a feedback email, share a store link, rate the app,
 * or open the coupon sheet. Kinds 0 to 9 map to fixed actions, and any other value opens the
 * coupon sheet. Actions that send the user out of the app first call onLeavingApp on the hosting
 * activity. Most actions log an event through the sheet, but kinds 1 and 2 do not.
 */
package app.solar.detail

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.forecast.LocationViewModel
import com.melnetra.sunposition.AboutActivity
import com.melnetra.sunposition.AppIconActivity
import com.melnetra.sunposition.ReminderActivity
import com.melnetra.sunposition.adapty.SubscriptionActivity
import java.lang.reflect.Field
import java.util.Locale
import settings.SettingsSheet

class SettingsClickListener(private val ctx: SettingsSheet, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                ctx.activity.onLeavingApp()
                LocationViewModel.openInCustomTab(ctx.activity, "https://company.example/privacy-policy")
                ctx.logEvent("clicked_policy")
                return
            }
            1 -> {
                // Kind 1 only dismisses the sheet and logs nothing.
                ctx.dialog.dismiss()
                return
            }
            2 -> {
                ctx.activity.startActivity(
                    Intent(ctx.activity, SubscriptionActivity::class.java).apply {
                        putExtra("source", "settings_get_pro_button")
                    }
                )
                return
            }
            3 -> {
                val permission = ContextCompat.checkSelfPermission(
                    ctx.activity.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                // Without fine location permission, the reminder screen is not opened on this
                // click. The permission is requested with request code 1, and the result goes to
                // the activity. The event is logged in both cases.
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    ctx.activity.startActivity(Intent(ctx.activity, ReminderActivity::class.java))
                } else {
                    ActivityCompat.requestPermissions(ctx.activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
                ctx.logEvent("clicked_reminder")
                return
            }
            4 -> {
                ctx.activity.startActivity(Intent(ctx.activity, AppIconActivity::class.java))
                ctx.logEvent("clicked_app_icon")
                return
            }
            5 -> {
                ctx.activity.startActivity(Intent(ctx.activity, AboutActivity::class.java))
                ctx.logEvent("clicked_about")
                return
            }
            6 -> {
                ctx.activity.onLeavingApp()
                LocationViewModel.openInCustomTab(ctx.activity, "https://company.example/terms-and-conditions")
                ctx.logEvent("clicked_terms")
                return
            }
            7 -> {
                ctx.activity.onLeavingApp()
                val activity: Context = ctx.activity
                // Walks the public static int fields of Build.VERSION_CODES, each holding an API
                // level, to find the one equal to the running SDK.
                val fields = Build.VERSION_CODES::class.java.fields.iterator()
                var osVersion = ""
                while (fields.hasNext()) {
                    val field: Field = fields.next()
                    field.name
                    var sdk: Int
                    try {
                        // The object argument is ignored for a static field. A field that cannot
                        // be read as an int falls to -1 and never matches.
                        sdk = field.getInt(Any())
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        sdk = -1
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        sdk = -1
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        sdk = -1
                    }
                    // With RELEASE "14" and SDK_INT 34, the loop stops at the first field holding
                    // 34 and gives "Android 14(sdk 34)". If no field matches, the last pass leaves
                    // just "Android 14".
                    osVersion = if (sdk == Build.VERSION.SDK_INT) {
                        "Android ${Build.VERSION.RELEASE}(sdk $sdk)"
                    } else {
                        "Android ${Build.VERSION.RELEASE}"
                    }
                    // Stop at the matching version code so later fields don't overwrite it
                    if (sdk == Build.VERSION.SDK_INT) break
                }
                // Country from the SIM, then the network, defaulting to "us"
                val country = try {
                    val manager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val simCountryIso = manager.simCountryIso
                    // The length check rejects empty or malformed codes. For example, "GB" becomes
                    // "gb", while "" falls through to the phone type and network checks.
                    if (simCountryIso != null && simCountryIso.length == 2) {
                        simCountryIso.lowercase(Locale.ROOT)
                    } else if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        "us"
                    } else {
                        val networkCountryIso = manager.networkCountryIso
                        if (networkCountryIso == null || networkCountryIso.length != 2) {
                            "us"
                        } else {
                            networkCountryIso.lowercase(Locale.ROOT)
                        }
                    }
                } catch (e: Exception) {
                    "us"
                }
                // The leading blank lines leave room for the user's message above the block of OS
                // version, project name, manufacturer, model and country.
                val body = "\n\n\n\n\n\n\n\n\n\n--------------------------------------------\nPlease do Not remove this while sending email.\nOS version : $osVersion\nProject : Sunday\nDevice Details : ${Build.MANUFACTURER} ${Build.MODEL}\nCountry : $country\n--------------------------------------------"
                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "message/rfc822"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@company.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Feedback | Sunday")
                    putExtra(Intent.EXTRA_TEXT, body)
                    // The intent is restricted to the package com.google.android.gm. When that
                    // package is absent, startActivity throws ActivityNotFoundException, which is
                    // caught below to show a toast.
                    setPackage("com.google.android.gm")
                }
                try {
                    activity.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No email app installed", Toast.LENGTH_SHORT).show()
                }
                ctx.logEvent("clicked_feedback")
                return
            }
            8 -> {
                ctx.activity.onLeavingApp()
                val activity: Context = ctx.activity
                val packageName = activity.packageName
                // This is a plain ACTION_SEND intent, not one wrapped by Intent.createChooser. The
                // system resolves it to whichever apps accept text/plain.
                val chooser = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The store link is built from the running package name, so it points to
                    // whatever application id this build has.
                    putExtra(Intent.EXTRA_TEXT, "🌞 Plan Your Perfect Day with Sunday! 🌿🏕️📸\n\nEver wished you knew exactly when and where the sun shines? Sunday helps you track sunlight and shade so you can plan:\n\n📷 Golden hour photoshoots – Capture perfect lighting every time!\n🥾 Trekking & outdoor trips – Choose the best time for your adventure.\n📅 Day planning – Schedule outdoor activities with ideal sunlight conditions.\n\n☀️ Make the most of daylight – Download now! https://play.google.com/store/apps/details?id=$packageName")
                    type = "text/plain"
                }
                activity.startActivity(chooser)
                ctx.logEvent("clicked_app_shared")
                return
            }
            9 -> {
                ctx.activity.onLeavingApp()
                LocationViewModel.rateApp(ctx.activity)
                // Unlike the other kinds, the event carries an extra source pair with the value
                // settings.
                ctx.logEvent("rating_given", "source" to "settings")
                return
            }
            else -> {
                ctx.logEvent("clicked_coupon")
                ctx.dialog.dismiss()
                // The settings sheet is dismissed first. The coupon sheet then gets the activity's
                // promoViewModelHolder value.
                CouponBottomSheet(ctx.activity.promoViewModelHolder.value).show(ctx.activity.supportFragmentManager, "CouponBottomSheetDialog")
                return
            }
        }
    }
}
