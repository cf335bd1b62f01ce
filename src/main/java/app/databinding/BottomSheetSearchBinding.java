/*
 * Holds typed references to the views of the place search sheet. inflate builds the layout once
 * and the private constructor looks each child up by id, so callers read the public fields or
 * attach getRoot to their sheet with no further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetra.sunposition.R;

/** View binding of layout/bottom_sheet_search: the place search sheet. */
public final class BottomSheetSearchBinding {
    public final LinearLayout root;
    public final ImageView close;
    public final EditText inputView;
    public final ProgressBar progressBar;
    public final ImageView clearButton;
    public final TextView recent;
    public final TextView favourite;
    public final RecyclerView searchList;

    private BottomSheetSearchBinding(View view) {
        // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
        root = (LinearLayout) view;
        close = view.findViewById(R.id.close);
        inputView = view.findViewById(R.id.inputView);
        progressBar = view.findViewById(R.id.progressBar);
        clearButton = view.findViewById(R.id.clearButton);
        recent = view.findViewById(R.id.recent);
        favourite = view.findViewById(R.id.favourite);
        searchList = view.findViewById(R.id.searchList);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BottomSheetSearchBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and left unattached, so the caller must add the
        // root to a window, such as a bottom sheet dialog, before it shows.
        return new BottomSheetSearchBinding(inflater.inflate(R.layout.bottom_sheet_search, null, false));
    }
}
