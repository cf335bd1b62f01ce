/*
 * Decides once, at construction, whether data collection is on for the given app id. A boolean
 * stored in that app's device-protected shared preferences wins; otherwise the manifest meta-data
 * flag with the same key is used; otherwise the answer is true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import support.Locks;

public final class FirebaseDataCollectionSettings {

    public final boolean dataCollectionEnabled;

    public FirebaseDataCollectionSettings(Context context, String appId) {
        boolean enabled = true;
        // Reads the shared lock; the value itself is not used.
        Object sharedLock = Locks.sharedLock;
        // Device-protected storage can be read before the user unlocks the device, so the stored
        // preference is also found during direct boot.
        context = context.createDeviceProtectedStorageContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + appId, Context.MODE_PRIVATE);
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Reached only when no preference was saved. A missing package manager, missing
            // meta-data or absent key each leave the default true.
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData would be null.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null) {
                            if (bundle.containsKey("firebase_data_collection_default_enabled")) {
                                enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                // If the package lookup throws, collection stays enabled, the same result as when
                // no flag is set anywhere.
                enabled = true;
            }
        }
        this.dataCollectionEnabled = enabled;
    }
}
