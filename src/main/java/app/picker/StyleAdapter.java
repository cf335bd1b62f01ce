/*
 * Shows the map styles as cards, each with a title, a preview image decoded from the app's assets
 * and a "pro" label. The card matching the style saved under "style" in AppPrefs, or the card last
 * tapped, gets a thick stroke. selectedPosition is shared with StyleClickListener, which updates
 * it and asks for the old and new rows to be redrawn. Binding needs AppPrefs.prefs to be
 * initialised, otherwise it throws.
 */
package app.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import com.google.android.material.card.MaterialCardView;
import com.melnetra.sunposition.R;
import com.melnetra.sunposition.model.ImportList;

import app.listeners.StyleInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.ArrayList;

import app.prefs.FeatureFlags;

public final class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final BottomSheetDialog bottomSheetDialog;
    public final ArrayList items;
    public final StyleInterface styleInterface;
    /**
     * -1 means no card is selected. Binding sets it when a row's URL equals the saved style, and
     * StyleClickListener sets it on a tap. Nothing here sets it back to -1.
     */
    public int selectedPosition;

    public StyleAdapter(StyleInterface styleInterface, Context context, BottomSheetDialog bottomSheetDialog) {
        Intrinsics.checkNotNullParameter(styleInterface, "styleInterface");
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "bottomSheetDialog");
        this.styleInterface = styleInterface;
        this.context = context;
        this.bottomSheetDialog = bottomSheetDialog;
        this.items = new ArrayList();
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Opening an asset can throw the checked IOException, which onBindViewHolder cannot
        // declare. The catch hands any throwable to sneakyThrow, so it propagates unwrapped.
        try {
            // Rows whose holder is not a StyleViewHolder, or whose item is null, are left unbound.
            if (viewHolder instanceof StyleViewHolder) {
                ImportList importList = (ImportList) this.items.get(i);
                if (importList != null) {
                    StyleViewHolder styleViewHolder = (StyleViewHolder) viewHolder;
                    String title = importList.getTitle();
                    styleViewHolder.titleView.setText(title);
                    Context context = this.context;
                    // getImage is a path inside the app's assets. The stream is closed once the
                    // bitmap is decoded.
                    InputStream open = context.getAssets().open(importList.getImage());
                    Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                    Bitmap decodeStream = BitmapFactory.decodeStream(open);
                    Intrinsics.checkNotNullExpressionValue(decodeStream, "decodeStream(...)");
                    open.close();
                    styleViewHolder.imageView.setImageBitmap(decodeStream);
                    boolean isProUser = FeatureFlags.isPremium();
                    View proLabel = styleViewHolder.proLabel;
                    // 8 is View.GONE and 0 is View.VISIBLE, so the label shows only for a style
                    // that is not free when the user is not premium.
                    if (isProUser || importList.getFree()) {
                        proLabel.setVisibility(8);
                    } else {
                        proLabel.setVisibility(0);
                    }
                    SharedPreferences sharedPreferences = AppPrefs.prefs;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                        throw null;
                    }
                    // Binding only ever sets the selection, never clears it. If the saved URL
                    // matches row 3, binding row 3 sets selectedPosition to 3 even after another
                    // card was tapped, unless the saved style has been changed since.
                    if (Intrinsics.areEqual(sharedPreferences.getString("style", ""), importList.getUrl())) {
                        this.selectedPosition = i;
                    }
                    int selected = this.selectedPosition;
                    MaterialCardView materialCardView = styleViewHolder.cardView;
                    // The selected card gets a width-5 stroke in purple_500. Every other card gets
                    // width 0, which hides its purple_200 stroke.
                    if (selected == i) {
                        ColorStateList valueOf = ColorStateList.valueOf(context.getColor(R.color.purple_500));
                        Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");
                        materialCardView.setStrokeColor(valueOf);
                        materialCardView.setStrokeWidth(5);
                    } else {
                        ColorStateList valueOf = ColorStateList.valueOf(context.getColor(R.color.purple_200));
                        Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");
                        materialCardView.setStrokeColor(valueOf);
                        materialCardView.setStrokeWidth(0);
                    }
                    // The listener keeps the bind-time position i, which it stores as the new
                    // selection when tapped.
                    viewHolder.itemView.setOnClickListener(new StyleClickListener(importList, this, i));
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new StyleViewHolder(inflate);
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
