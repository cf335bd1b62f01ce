/*
 * Sets up the app once per process start: shared preferences, analytics, event logging, push
 * messaging and session recording. Preferences go into the static AppPrefs holder, where the rest
 * of the app reads and writes them. The instance also registers itself with ProcessLifecycleOwner.
 * Because of that, onEnterBackground runs each time the app as a whole stops, and it logs an
 * app_close event with MapDefaults.defaultScreen as the screen name.
 */
package com.melnetra.sunposition.utils

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import app.map.MapDefaults

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import app.prefs.AppPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.onesignal.OneSignal

import java.util.Locale

class BaseClass : Application(), LifecycleObserver {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        // Both fields are set in Application.onCreate so they hold values before any activity runs.
        AppPrefs.prefs = applicationContext.getSharedPreferences("Sunday", MODE_PRIVATE)
        // One editor is created here and shared by all callers; nothing it holds reaches storage
        // until a caller commits or applies.
        AppPrefs.editor = AppPrefs.prefs.edit()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FacebookSdk.sdkInitialize(applicationContext);
        AppEventsLogger.activateApp(this)
        // Registration comes after firebaseAnalytics is assigned, so the ON_STOP handler always
        // finds that lateinit field set.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task -> }
        // The first level governs logcat output and the second governs in-app alerts, so alerts
        // are switched off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        OneSignal.setLanguage(Locale.getDefault().getLanguage())
        val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID")
        Clarity.initialize(applicationContext, config)

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {

        System.out.println("App is in background")
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            MapDefaults.defaultScreen
        )
        firebaseAnalytics.logEvent("app_close", bundle)
    }
}
