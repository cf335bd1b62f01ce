/*
 * Handles a tap on a map-style card. If the user is premium or the style is free, the listener
 * moves the adapter's highlight, saves the style URL under "style", loads it into the
 * ExploreFragment's map, refreshes the fragment and closes the bottom sheet. Otherwise it opens
 * the subscription screen.
 */
package app.picker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.AppPrefs;
import com.melnetra.sunposition.adapty.SubscriptionActivity;
import com.melnetra.sunposition.model.ImportList;

import app.explore.ExploreFragment;
import app.explore.StyleLoadedListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.melnetra.sunposition.databinding.FragmentExploreBinding;

import app.prefs.FeatureFlags;

public final class StyleClickListener implements View.OnClickListener {
    public final StyleAdapter adapter;
    public final int position;
    public final ImportList style;

    public StyleClickListener(ImportList importList, StyleAdapter styleAdapter, int i) {
        this.style = importList;
        this.adapter = styleAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same condition as the pro label in StyleAdapter, so a card without the label
        // can always be applied.
        boolean isProUser = FeatureFlags.isPremium();
        ImportList importList = this.style;
        StyleAdapter styleAdapter = this.adapter;
        if (isProUser || importList.getFree()) {
            // The old selected position is read before it is overwritten, so both the old and the
            // new row are passed to notifyItemChanged.
            int i = styleAdapter.selectedPosition;
            styleAdapter.notifyItemChanged(i);
            styleAdapter.notifyItemChanged(styleAdapter.selectedPosition = this.position);
            // The adapter's StyleInterface has to be an ExploreFragment. Any other implementation
            // makes this cast throw.
            ExploreFragment exploreFragment = (ExploreFragment) styleAdapter.styleInterface;
            exploreFragment.getClass();
            Intrinsics.checkNotNullParameter(importList, "it");
            BottomSheetDialog bottomSheetDialog = styleAdapter.bottomSheetDialog;
            Intrinsics.checkNotNullParameter(bottomSheetDialog, "bottomSheetDialog");
            String url = importList.getUrl();
            exploreFragment.mapStyle = url;
            Intrinsics.checkNotNullParameter(url, "it");
            SharedPreferences sharedPreferences = AppPrefs.prefs;
            if (sharedPreferences != null) {
                // The saved URL is what StyleAdapter compares against when binding, so the
                // highlight comes back the next time the list is shown. apply() writes in the
                // background.
                sharedPreferences.edit().putString("style", url).apply();
                FragmentExploreBinding exploreBinding = exploreFragment.binding;
                if (exploreBinding != null) {
                    // The map loads the newly assigned mapStyle. Then the fragment refreshes,
                    // updates the sun position and the sheet closes, in that order.
                    exploreBinding.mapView.getMapboxMap().loadStyle(exploreFragment.mapStyle, new StyleLoadedListener(exploreFragment, 1));
                    exploreFragment.refreshAsync();
                    exploreFragment.updateSunPosition();
                    bottomSheetDialog.dismiss();
                    return;
                }
                // Reaching this line means the fragment's binding was never set. The preference is
                // already saved by then.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        Intent intent = new Intent(styleAdapter.context, (Class<?>) SubscriptionActivity.class);
        intent.putExtra("source", "map_style");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It lets the activity start from a context
        // that is not an activity, such as the application context the adapter is built with.
        intent.addFlags(268435456);
        styleAdapter.context.startActivity(intent);
    }
}
