/*
 * Handles clicks on the shades screen's controls, with the selector fixed at construction picking
 * the action. Selectors 0 and 1 set whether the next search picks the start or the end location,
 * then open a search sheet. Selector 2 checks both picked coordinates and, when both are set and
 * differ, opens ShadesActivity with a driving route path and the last update time. Any other value
 * starts a date picker that leads on to a time picker, and invalid route input is reported with a
 * short toast.
 */
package app.explore;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Toast;

import app.picker.SearchSheet;

import app.forecast.LocationViewModel;
import app.forecast.ShadesMode;
import com.melnetra.sunposition.shades.ShadesActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selector: 0, 1 and 2 have their own branch; every other value opens the date picker.
     */
    public final int type;
    public final ShadesFragment fragment;

    @Override
    public final void onClick(View view) {
        ShadesFragment shadesFragment = this.fragment;
        switch (type) {
            case 0: {
                // Cases 0 and 1 differ only in the mode set here, which is in place before the
                // search sheet is built with the fragment.
                shadesFragment.mode = ShadesMode.FROM;
                Context context = shadesFragment.requireContext();
                LocationViewModel viewModel = shadesFragment.viewModel.getValue();
                new SearchSheet(context, viewModel, shadesFragment).show();
                return;
            }
            case 1: {
                shadesFragment.mode = ShadesMode.TO;
                Context context = shadesFragment.requireContext();
                LocationViewModel viewModel = shadesFragment.viewModel.getValue();
                new SearchSheet(context, viewModel, shadesFragment).show();
                return;
            }
            case 2: {
                Context context;
                String message;
                // An empty start is checked first, so with both empty the message asks for the
                // start location.
                if (shadesFragment.fromCoords.length() == 0) {
                    context = shadesFragment.requireContext();
                    message = "Please select from locations";
                } else {
                    // Reached with a start set: an empty end, or an end equal to the start, falls
                    // through to the "different locations" toast.
                    if (shadesFragment.toCoords.length() != 0 && !Intrinsics.areEqual(shadesFragment.fromCoords, shadesFragment.toCoords)) {
                        // With start "A" and end "B" the path is
                        // "routed-car/route/v1/driving/A;B?overview=full&geometries=geojson&steps=true",
                        // asking for the full GeoJSON geometry with steps.
                        String url = new StringBuilder("routed-car/route/v1/driving/").append(shadesFragment.fromCoords).append(';')
                                .append(shadesFragment.toCoords).append("?overview=full&geometries=geojson&steps=true").toString();
                        Context activityContext = shadesFragment.requireContext();
                        Intent intent = new Intent(activityContext, ShadesActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("dateTime", shadesFragment.lastUpdated);
                        shadesFragment.startActivity(intent);
                        // The haptic confirmation follows the start of the activity and happens
                        // only on this successful path.
                        shadesFragment.requireView().performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                        return;
                    }
                    context = shadesFragment.requireContext();
                    message = "Please select different locations";
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                shadesFragment.getClass();
                // One calendar reading supplies both the preset date and the hour and minute that
                // the later time picker starts on.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                Context context = shadesFragment.requireContext();
                DatePickedListener listener = new DatePickedListener(shadesFragment, hour, minute);
                DatePickerDialog dialog = new DatePickerDialog(context, listener, year, month, dayOfMonth);
                // The minimum date is now, so earlier days cannot be picked while today and later
                // stay selectable.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
                return;
            }
        }
    }

    public ControlClickListener(ShadesFragment shadesFragment, int i) {
        this.type = i;
        this.fragment = shadesFragment;
    }
}
