/*
 * Holds typed references to the sun details sheet's views. inflate builds the layout, bind wraps
 * an already inflated view, and the private constructor looks every child up by id once, so later
 * reads of the public fields need no lookup. The labels fall into groups, each led by an info
 * button. Several labels are declared beside an image view whose name ends in Pro, the pro lock
 * for that value. Callers fill the labels and toggle those images; nothing here sets text or
 * visibility.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melnetra.sunposition.R;

/**
 * View binding of layout/bottom_sheet_sun_data: the sun details sheet (times, twilights, seasons,
 * weather, position, and the pro locks).
 */
public final class BottomSheetSunDataBinding {
    public final LinearLayout root;
    public final ImageView view;
    /**
     * Header labels for the place name, its zone, and the shown date and time.
     */
    public final TextView txtName;
    public final TextView txtZone;
    public final TextView date;
    public final TextView time;
    public final ImageView favoriteImageView;
    public final ImageView imgLocation;
    public final ImageView imgSearch;
    public final LinearLayout loils;
    public final View wView;
    public final TextView tempUnit;
    public final TextView wind;
    public final TextView txtAltitude;
    /**
     * Altitude and azimuth each pair a text view with a pro-lock image, as do the six twilight
     * values below.
     */
    public final ImageView altiPro;
    public final TextView txtAzimuth;
    public final ImageView aziPro;
    public final TextView depthText;
    public final TextView coordinatesText;
    /**
     * The pro offer: a container plus a banner, a label and a button, all plain views here, so
     * their tap handling comes from the caller.
     */
    public final LinearLayout proCard;
    public final TextView getProBanner;
    public final TextView getProLabel;
    public final TextView getProButton;
    /**
     * Opens the sun times group; the labels below run from civil dawn through solar midnight in
     * declaration order, followed by day and night length.
     */
    public final ImageView sunTimesInfoButton;
    public final TextView civilDawnText;
    public final TextView morningBlueHourText;
    public final TextView sunriseText;
    public final TextView morningGoldenHourText;
    public final TextView solarNoonText;
    public final TextView eveningGoldenHourText;
    public final TextView sunsetText;
    public final TextView eveningBlueHourText;
    public final TextView civilDuskText;
    public final TextView solarMidnightText;
    public final TextView dayLengthText;
    public final TextView nightLengthText;
    /**
     * Twilight group: the morning astronomical, nautical and civil values, then the evening ones
     * in reverse order, each with its lock image.
     */
    public final ImageView twilightInfoButton;
    public final TextView txtAstro;
    public final ImageView mAstroPro;
    public final TextView txtNaut;
    public final ImageView mNautPro;
    public final TextView txtCivil;
    public final ImageView mCivilPro;
    public final TextView txtECivil;
    public final ImageView eCivilPro;
    public final TextView txtENaut;
    public final ImageView eNautPro;
    public final TextView txtEAstro;
    public final ImageView eAstroPro;
    /**
     * Seasons group: the four equinox and solstice labels in calendar order from March to
     * December.
     */
    public final ImageView seasonsInfoButton;
    public final TextView marchEquinoxText;
    public final TextView juneSolsticeText;
    public final TextView septemberEquinoxText;
    public final TextView decemberSolsticeText;

    /**
     * Each lookup returns null when the given view lacks that id, and no field is checked, so a
     * mismatched layout fails only where that field is first used.
     */
    private BottomSheetSunDataBinding(View rootView) {
        // The root must be a LinearLayout, or construction throws ClassCastException.
        root = (LinearLayout) rootView;
        view = rootView.findViewById(R.id.view);
        txtName = rootView.findViewById(R.id.txtName);
        txtZone = rootView.findViewById(R.id.txtZone);
        date = rootView.findViewById(R.id.date);
        time = rootView.findViewById(R.id.time);
        favoriteImageView = rootView.findViewById(R.id.favoriteImageView);
        imgLocation = rootView.findViewById(R.id.imgLocation);
        imgSearch = rootView.findViewById(R.id.imgSearch);
        loils = rootView.findViewById(R.id.loils);
        wView = rootView.findViewById(R.id.wView);
        tempUnit = rootView.findViewById(R.id.tempUnit);
        wind = rootView.findViewById(R.id.wind);
        txtAltitude = rootView.findViewById(R.id.txtAltitude);
        altiPro = rootView.findViewById(R.id.altiPro);
        txtAzimuth = rootView.findViewById(R.id.txtAzimuth);
        aziPro = rootView.findViewById(R.id.aziPro);
        depthText = rootView.findViewById(R.id.depthText);
        coordinatesText = rootView.findViewById(R.id.coordinatesText);
        proCard = rootView.findViewById(R.id.proCard);
        getProBanner = rootView.findViewById(R.id.getProBanner);
        getProLabel = rootView.findViewById(R.id.getProLabel);
        getProButton = rootView.findViewById(R.id.getProButton);
        sunTimesInfoButton = rootView.findViewById(R.id.sunTimesInfoButton);
        civilDawnText = rootView.findViewById(R.id.civilDawnText);
        morningBlueHourText = rootView.findViewById(R.id.morningBlueHourText);
        sunriseText = rootView.findViewById(R.id.sunriseText);
        morningGoldenHourText = rootView.findViewById(R.id.morningGoldenHourText);
        solarNoonText = rootView.findViewById(R.id.solarNoonText);
        eveningGoldenHourText = rootView.findViewById(R.id.eveningGoldenHourText);
        sunsetText = rootView.findViewById(R.id.sunsetText);
        eveningBlueHourText = rootView.findViewById(R.id.eveningBlueHourText);
        civilDuskText = rootView.findViewById(R.id.civilDuskText);
        solarMidnightText = rootView.findViewById(R.id.solarMidnightText);
        dayLengthText = rootView.findViewById(R.id.dayLengthText);
        nightLengthText = rootView.findViewById(R.id.nightLengthText);
        twilightInfoButton = rootView.findViewById(R.id.twilightInfoButton);
        txtAstro = rootView.findViewById(R.id.txtAstro);
        mAstroPro = rootView.findViewById(R.id.mAstroPro);
        txtNaut = rootView.findViewById(R.id.txtNaut);
        mNautPro = rootView.findViewById(R.id.mNautPro);
        txtCivil = rootView.findViewById(R.id.txtCivil);
        mCivilPro = rootView.findViewById(R.id.mCivilPro);
        txtECivil = rootView.findViewById(R.id.txtECivil);
        eCivilPro = rootView.findViewById(R.id.eCivilPro);
        txtENaut = rootView.findViewById(R.id.txtENaut);
        eNautPro = rootView.findViewById(R.id.eNautPro);
        txtEAstro = rootView.findViewById(R.id.txtEAstro);
        eAstroPro = rootView.findViewById(R.id.eAstroPro);
        seasonsInfoButton = rootView.findViewById(R.id.seasonsInfoButton);
        marchEquinoxText = rootView.findViewById(R.id.marchEquinoxText);
        juneSolsticeText = rootView.findViewById(R.id.juneSolsticeText);
        septemberEquinoxText = rootView.findViewById(R.id.septemberEquinoxText);
        decemberSolsticeText = rootView.findViewById(R.id.decemberSolsticeText);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Wraps any view without checking that it came from bottom_sheet_sun_data, so a caller can
     * bind a sheet that was inflated elsewhere.
     */
    public static BottomSheetSunDataBinding bind(View view) {
        return new BottomSheetSunDataBinding(view);
    }

    public static BottomSheetSunDataBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and left unattached, so the caller must place the
        // root in a window or dialog before it shows.
        return bind(inflater.inflate(R.layout.bottom_sheet_sun_data, null, false));
    }
}
