/*
 * Shows location search results as rows with a name, a formatted address and a heart icon. On each
 * bind the heart colour comes from the favourites saved as JSON in shared preferences. A
 * FavoriteClickListener on the heart updates the view model and toggles its own copy of the state.
 * A ClickHandler on the rest of the row receives the adapter and the item.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melnetra.sunposition.R;
import com.melnetra.sunposition.model.DataItem;
import com.melnetra.sunposition.utils.FavoriteLocationsTypeToken;

import app.forecast.LocationViewModel;
import app.splash.ClickHandler;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.LocationInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final BottomSheetDialog bottomSheetDialog;
    /**
     * The list of DataItem rows. It starts empty, and getItemCount reports its size, so the list
     * shows nothing until items are added.
     */
    public final ArrayList items;
    public final LocationInterface listener;
    public final LocationViewModel viewModel;

    public SearchResultAdapter(LocationInterface locationInterface, Context context, LocationViewModel locationViewModel, BottomSheetDialog bottomSheetDialog) {
        Intrinsics.checkNotNullParameter(locationInterface, "locaInterface");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locationViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "bottomSheetDialog");
        this.listener = locationInterface;
        this.context = context;
        this.viewModel = locationViewModel;
        this.bottomSheetDialog = bottomSheetDialog;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        DataItem dataItem = (DataItem) obj;
        String name = dataItem.getName();
        searchResultViewHolder.titleView.setText(name);
        String formatted = dataItem.getFormatted();
        searchResultViewHolder.subtitleView.setText(formatted);
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Favourites are read and parsed again on every bind, so changes saved by the heart
        // listener show up on the next rebind. If the key is missing, getString returns null and
        // Gson returns null for null input.
        List list = (List) new Gson().fromJson(context.getSharedPreferences("Sunday", 0).getString("favorite_locations", null), new FavoriteLocationsTypeToken().getType());
        // A null list falls back to an empty list so the scan below can run.
        Iterable iterable = (Iterable) (list == null ? Collections.emptyList() : list);
        boolean z = iterable instanceof Collection;
        boolean z2 = false;
        // An empty collection skips the scan, and z2 stays false.
        if (!z || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Favourites are matched by name only. If "Paris" is saved, any row named "Paris",
                // whatever its address, gets a red heart.
                if (Intrinsics.areEqual(((DataItem) it.next()).getName(), dataItem.getName())) {
                    z2 = true;
                    break;
                }
            }
        }
        searchResultViewHolder.favoriteView.setImageResource(z2 ? R.drawable.heart_red : R.drawable.heart_white);
        // The listener starts from the computed state, so its first tap removes a favourite that
        // is shown red and adds one that is shown white.
        searchResultViewHolder.favoriteView.setOnClickListener(new FavoriteClickListener(z2, this, dataItem, searchResultViewHolder));
        searchResultViewHolder.itemView.setOnClickListener(new ClickHandler(2, this, dataItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view is not attached to the parent here, because RecyclerView adds row views itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_result, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new SearchResultViewHolder(inflate);
    }
}
