/*
 * Keeps the card, preview image, pro label and title of one style row. They are found once by id
 * when the holder is created, and any missing id throws at once. StyleAdapter fills the title and
 * image, shows or hides the label and sets the card stroke to mark the selected style.
 */
package app.picker;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.melnetra.sunposition.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class StyleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Its stroke colour and width are the only signs of which style is selected.
     */
    public final MaterialCardView cardView;
    public final AppCompatImageView imageView;
    /**
     * StyleAdapter hides it for premium users and for free styles. It shows only on paid styles
     * that a non-premium user cannot apply.
     */
    public final TextView proLabel;
    public final TextView titleView;

    public StyleViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.imageView = (AppCompatImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.pro_txt);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.proLabel = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.card);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.cardView = (MaterialCardView) findViewById4;
    }
}
