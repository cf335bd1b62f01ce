// Stand-in for Firebase Analytics' Kotlin extension (see FirebaseAnalytics).
package com.google.firebase.analytics

import com.google.firebase.Firebase

/**
 * Passes a null context, which this stub ignores; the real getInstance requires a Context.
 */
val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(null)
