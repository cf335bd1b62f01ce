// Stands in for the Firebase console of Remote Config (see FirebaseRemoteConfig): the parameter
// values a fetch gets, by name.
package com.google.firebase.remoteconfig

internal val CONSOLE_PARAMETERS: Map<String, String> = mapOf(
    // Lets the time and date sliders of Explore respond to touch.
    "feature_enabled" to "true",
)
