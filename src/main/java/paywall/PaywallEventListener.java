/*
 * Handles paywall UI events for one SubscriptionActivity: close and URL actions, purchase start
 * and success, and restore. The activity supplies the launching intent, whose "source" extra
 * steers analytics and the success path. It also supplies the firebaseAnalytics instance that logs
 * purchase events. Successful purchases and restores update the premium flag in FeatureFlags and
 * finish the activity, while cancelled and failed purchases do nothing.
 */
package paywall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchasedInfo;
import com.adapty.ui.AdaptyUI;
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener;
import com.melnetra.sunposition.SplashActivity;
import com.melnetra.sunposition.adapty.SubscriptionActivity;

import app.prefs.FeatureFlags;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * Event listener for Adapty Paywall.
 */
public final class PaywallEventListener extends AdaptyUiDefaultEventListener {
    
    /**
     * Parent activity.
     */
    public final SubscriptionActivity activity;
    
    public PaywallEventListener(SubscriptionActivity act) {
        super();
        activity = act;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActionPerformed(AdaptyUI.Action action, Context context) {
        
        // Close ends the paywall with result code 300 and an empty intent.
        if (Objects.equals(action, AdaptyUI.Action.Close.INSTANCE)) {
            
            activity.setResult(300, new Intent());
            activity.finish();
            
        } else if (action instanceof AdaptyUI.Action.OpenUrl) {
            
            var url = ((AdaptyUI.Action.OpenUrl) action).getUrl();
            
            // Open the link in a Chrome tab with the page title shown.
            var builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            var tabIntent = builder.build();
            try {
                ((Intent) tabIntent.intent).setPackage("com.android.chrome");
                tabIntent.launchUrl(activity, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else if (action instanceof AdaptyUI.Action.Custom) {
            // Do nothing
        } else {
            // Any action type other than Close, OpenUrl or Custom is treated as unreachable.
            throw new NoWhenBranchMatchedException();
        }
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchaseCanceled(AdaptyPaywallProduct product, Context context) {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchaseFailure(AdaptyError error, AdaptyPaywallProduct product, Context context) {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchaseStarted(AdaptyPaywallProduct product, Context context) {
        
        var bundle = new Bundle();
        
        // A missing source extra defaults to app_open.
        var e = this.activity.getIntent().getStringExtra("source");
        if (e == null) e = "app_open";
        bundle.putString("source", e);
        
        var firebaseAnalytics1 = this.activity.firebaseAnalytics;
        firebaseAnalytics1.logEvent("paywall_purchase_initiated", bundle);
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchaseSuccess(AdaptyPurchasedInfo info, AdaptyPaywallProduct product, Context context) {
        
        var intent =this.activity.getIntent();
        
        // When launched from a promo code, the activity only returns result 300 to its caller;
        // otherwise the splash screen is started first.
        if (Objects.equals(intent.getStringExtra("source"), "promo_code")) {
            activity.setResult(300, new Intent());
        } else {
            activity.startActivity(new Intent(this.activity, SplashActivity.class));
        }
        activity.finish();
        
        // finish() only schedules the close, so the premium flag and the event below are still
        // recorded.
        FeatureFlags.setPremium(true);
        
        // Unlike the initiated event, the completed event carries no source parameter.
        var bundle1 = new Bundle();
        
        var firebaseAnalytics1 = this.activity.firebaseAnalytics;
        firebaseAnalytics1.logEvent("paywall_purchase_completed", bundle1);
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRestoreSuccess(AdaptyProfile profile, Context context) {
        
        // Restore grants premium only when a "premium" access level exists and is active;
        // otherwise the flag is cleared.
        var ref = profile.getAccessLevels().get("premium");
        FeatureFlags.setPremium(ref != null && ref.isActive());
        
        activity.finish();
        
    }
    
}
