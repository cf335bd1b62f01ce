/*
 * Keeps the title, subtitle and heart views of one search-result row. They are looked up once when
 * the holder is created, so binding only sets text, images and listeners. Each lookup throws at
 * once if the inflated layout lacks the expected id, not later during binding.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetra.sunposition.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final ImageView favoriteView;
    public final TextView subtitleView;
    public final TextView titleView;

    public SearchResultViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.subtitleTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subtitleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.favoriteImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.favoriteView = (ImageView) findViewById3;
    }
}
