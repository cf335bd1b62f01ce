// Stand-in for the Adapty SDK's user profile (see com.adapty.Adapty): its access levels by name.
package com.adapty.models

class AdaptyProfile(val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val isActive: Boolean)
}
