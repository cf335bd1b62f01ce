/*
 * Turns a tap on a search row's heart icon into a call that adds or removes the row's location
 * through the adapter's view model, then repaints the icon to match.
 */
package app.picker;

import android.content.Intent;
import android.view.View;

import com.melnetra.sunposition.R;
import com.melnetra.sunposition.adapty.SubscriptionActivity;
import com.melnetra.sunposition.model.DataItem;

import app.forecast.LocationViewModel;

import app.prefs.FeatureFlags;

/**
 * Click handler for a search row's heart icon. The favourite state starts as the row was bound and
 * follows each tap.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    /**
     * Only this listener holds this copy of the state; each rebind creates a new listener whose
     * state comes from the stored favourites again.
     */
    public boolean isFavorite;
    public final DataItem item;
    public final SearchResultViewHolder holder;

    public FavoriteClickListener(boolean z, SearchResultAdapter searchResultAdapter, DataItem dataItem, SearchResultViewHolder searchResultViewHolder) {
        this.isFavorite = z;
        this.adapter = searchResultAdapter;
        this.item = dataItem;
        this.holder = searchResultViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = this.isFavorite;
        SearchResultAdapter searchResultAdapter = this.adapter;
        DataItem dataItem = this.item;
        SearchResultViewHolder searchResultViewHolder = this.holder;
        // A favourite is removed without any premium check, so users can always clear favourites
        // they already have.
        if (z) {
            LocationViewModel locationViewModel = searchResultAdapter.viewModel;
            locationViewModel.getClass();
            locationViewModel.removeFavoriteLocation(searchResultAdapter.context, dataItem);
            searchResultViewHolder.favoriteView.setImageResource(R.drawable.heart_white);
            // Flipping the flag makes the next tap on the same row take the add branch.
            this.isFavorite = false;
            return;
        }
        // Adding needs premium. A non-premium user is sent to the subscription screen tagged
        // "favourite", and the flag and icon stay as they were, so the next tap tries the add
        // branch again.
        if (!FeatureFlags.isPremium()) {
            Intent intent = new Intent(searchResultAdapter.context, (Class<?>) SubscriptionActivity.class);
            intent.putExtra("source", "favourite");
            searchResultAdapter.context.startActivity(intent);
        } else {
            LocationViewModel locationViewModel2 = searchResultAdapter.viewModel;
            locationViewModel2.getClass();
            locationViewModel2.saveFavoriteLocation(searchResultAdapter.context, dataItem);
            searchResultViewHolder.favoriteView.setImageResource(R.drawable.heart_red);
            this.isFavorite = true;
        }
    }
}
