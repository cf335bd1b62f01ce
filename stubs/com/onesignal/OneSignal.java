// Stand-in for OneSignal push, which no registry serves: it keeps the settings it is given and
// sends nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    public static String appId;
    public static String language;
    public static Context context;

    /**
     * visualLevel is ignored; OneSignal shows in-app alerts for messages at that level.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setLanguage(String code) {
        language = code;
    }

    /** Answers whether the user allowed notifications; the stand-in never asks, so it never answers. */
    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    /** How many times the app asked for the notification prompt. */
    public static int pushPromptCount;

    public static void promptForPushNotifications(boolean fallbackToSettings, PromptForPushNotificationPermissionResponseHandler handler) {
        pushPromptCount++;
    }
}
