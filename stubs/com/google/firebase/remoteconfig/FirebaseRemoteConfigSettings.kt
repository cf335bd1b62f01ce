// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): only the defaults.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
