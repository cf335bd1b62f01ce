package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melnetra.sunposition.R;
import com.melnetra.sunposition.model.DataItem;
import com.melnetra.sunposition.utils.ExtentionsKt$getFavoriteLocations$type$1;

import app.forecast.LocationViewModel;
import app.splash.ClickHandler;

import view.translate.h_2;

import fh.q_2;

import ph.LocationInterface;

import ij.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import k7.b1_2;
import k7.c0;

/**
 * Adapter for location search results. It shows each stored DataItem with a heart that reflects
 * the saved favourites.
 */
public final class SearchResultAdapter extends c0 {
    public final Context context;
    public final h_2 bottomSheetDialog;
    public final ArrayList items;
    public final LocationInterface locationListener;
    public final LocationViewModel viewModel;

    public SearchResultAdapter(LocationInterface locationInterface, Context context, LocationViewModel locationViewModel, h_2 bottomSheetDialog) {
        q_2.q(locationInterface, "locaInterface");
        q_2.q(context, "context");
        q_2.q(locationViewModel, "viewModel");
        q_2.q(bottomSheetDialog, "bottomSheetDialog");
        this.locationListener = locationInterface;
        this.context = context;
        this.viewModel = locationViewModel;
        this.bottomSheetDialog = bottomSheetDialog;
        this.items = new ArrayList();
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void d(b1_2 viewHolder, int i) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;
        Object obj = this.items.get(i);
        q_2.p(obj, "get(...)");
        DataItem dataItem = (DataItem) obj;
        String name = dataItem.getName();
        searchResultViewHolder.titleView.setText(name);
        String formatted = dataItem.getFormatted();
        searchResultViewHolder.subtitleView.setText(formatted);
        Context context = this.context;
        q_2.q(context, "context");
        // Favourites are read from the "Sunday" preferences on every bind, so a rebind picks up
        // changes made by the click listener. When nothing is stored, fromJson yields null.
        List list = (List) new Gson().fromJson(context.getSharedPreferences("Sunday", 0).getString("favorite_locations", null), new ExtentionsKt$getFavoriteLocations$type$1().getType());
        // A null list falls back to v_2.a so the scan below can run.
        Iterable iterable = (Iterable) (list == null ? v_2.a : list);
        boolean z = iterable instanceof Collection;
        boolean z2 = false;
        // An empty collection skips iteration. Any other Iterable is scanned until the first
        // match.
        if (!z || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Favourites match by name only, so two places sharing a name both show as
                // favourites.
                if (q_2.j(((DataItem) it.next()).getName(), dataItem.getName())) {
                    z2 = true;
                    break;
                }
            }
        }
        searchResultViewHolder.favoriteView.setImageResource(z2 ? R.drawable.heart_red : R.drawable.heart_white);
        // The listener captures the flag computed above, so it knows whether the click should
        // remove or add.
        searchResultViewHolder.favoriteView.setOnClickListener(new FavoriteClickListener(z2, this, dataItem, searchResultViewHolder));
        searchResultViewHolder.a.setOnClickListener(new ClickHandler(2, this, dataItem));
    }

    @Override
    public final b1_2 e(RecyclerView viewGroup) {
        q_2.q(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_result, viewGroup, false);
        q_2.n(inflate);
        return new SearchResultViewHolder(inflate);
    }
}
