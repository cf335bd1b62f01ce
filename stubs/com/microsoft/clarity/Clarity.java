// Stand-in for Microsoft Clarity session recording, which no registry serves: it records nothing.
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {
    public static ClarityConfig config;

    public static boolean initialize(Context context, ClarityConfig clarityConfig) {
        config = clarityConfig;
        return true;
    }
}
