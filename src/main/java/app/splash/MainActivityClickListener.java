/*
 * Handles taps on the main screen, with one class whose action code picks what a tap does. Codes 0
 * and 1 answer the survey sheet the activity holds lazily: both dismiss it and log the answer, and
 * only 0 also records that feedback is done and opens the survey in a custom tab. Code 2 builds a
 * full-height settings bottom sheet from scratch, wires each of its rows to a
 * SettingsClickListener and shows it. Codes 3 and 4, and any other value, select one of three
 * tabs: the label animation runs if the tab is not highlighted, then the pager scrolls to page 0,
 * 1 or 2. Every branch reads late-initialized fields and throws an uninitialized-property error
 * when one is still unset.
 */
package app.splash;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.prefs.AppPrefs;
import com.melnetra.sunposition.R;
import com.mapbox.geojson.Point;
import com.melnetra.sunposition.MainActivity;
import com.melnetra.sunposition.databinding.ActivityMainBinding;

import app.map.MapDefaults;

import app.forecast.LocationViewModel;

import kotlin.jvm.internal.Intrinsics;

import databinding.BottomSheetSettingsBinding;

import settings.SettingsSheet;

import app.prefs.FeatureFlags;

import kotlin.Pair;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One instance is made per clickable view, carrying the activity and a fixed code; the code, not
 * the clicked view, decides the branch, so a given code does the same thing on whichever view it
 * is set.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 survey yes, 1 survey no, 2 open settings, 3 explore tab, 4 AR tab; every
     * other value, negatives included, falls to the shade tab branch.
     */
    public final int action;

    /**
     * Supplies the views, dialogs, event logger and binding each branch uses; its binding must be
     * set before any tab tap, or the tab branches throw.
     */
    public final MainActivity activity;

    /**
     * Both values are stored as given with no check, so an unknown code only shows up at tap time
     * as the shade branch.
     */
    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The whole dispatch runs inside a try that rethrows anything unchanged, which lets the
     * settings branch call getPackageInfo, whose not-found exception is checked, from a method
     * that declares no exceptions.
     */
    @Override
    public final void onClick(View view) {
        try {
            int action = this.action;
            MainActivity activity = this.activity;
            switch (action) {
                // Survey yes: the sheet is dismissed first, then the flag is written, the activity
                // is told, the survey opens and the answer is logged, so the flag is saved before
                // the custom tab comes up.
                case 0: {
                    int zeroValue = MainActivity.ZERO_VALUE;
                    ((BottomSheetDialog) activity.npsSheetDialog.getValue()).dismiss();
                    // The preferences come from a static holder that must have been filled
                    // earlier; if it is still null the tap fails with an error naming sharedPref,
                    // after the sheet has already been dismissed.
                    SharedPreferences sharedPref = AppPrefs.prefs;
                    if (sharedPref == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                        throw null;
                    }
                    // apply updates the in-memory values at once and writes to disk in the
                    // background, so later reads see the flag without the click waiting on
                    // storage.
                    sharedPref.edit().putBoolean("feedback_done", true).apply();
                    // The no branch below skips this call and writes no flag.
                    activity.onDialogDismissed();
                    Point point2 = MapDefaults.defaultPoint;
                    // Opens the survey page in a browser custom tab shown over the activity.
                    LocationViewModel.openInCustomTab(activity, "https://feedback-form.example/t/survey");
                    // The no branch logs the same event name with the value no, so the two answers
                    // are told apart only by this parameter.
                    activity.logEvent("survey_shown", new Pair[]{new Pair<>("option_clicked", "yes")});
                    return;
                }
                // Survey no: dismiss and log only, leaving feedback_done unwritten and the
                // activity not told.
                case 1: {
                    int zeroValue = MainActivity.ZERO_VALUE;
                    ((BottomSheetDialog) activity.npsSheetDialog.getValue()).dismiss();
                    activity.logEvent("survey_shown", new Pair[]{new Pair<>("option_clicked", "no")});
                    return;
                }
                case 2: {
                    int zeroValue = MainActivity.ZERO_VALUE;
                    // A new SettingsSheet, view, binding and dialog are built on every tap, so
                    // nothing from an earlier opening is reused.
                    SettingsSheet paywall = new SettingsSheet(activity);
                    // Inflated with no parent and not attached, so the root has no layout params
                    // until setContentView adds it to the dialog's container further down.
                    View sheetView = ((MainActivity) paywall.activity).getLayoutInflater().inflate(R.layout.bottom_sheet_settings, null, false);
                    // missingId always holds the id about to be looked up; if any lookup returns
                    // null the nested ifs unwind to the end of this branch, where that id becomes
                    // the error message, so the message names the first view the layout lacks. For
                    // example, a layout without the rate view fails with the resource name of
                    // R.id.rate.
                    int missingId = R.id.about;
                    TextView aboutView = (TextView) sheetView.findViewById(R.id.about);
                    if (aboutView != null) {
                        missingId = R.id.bottom_card;
                        LinearLayout bottomCard = (LinearLayout) sheetView.findViewById(R.id.bottom_card);
                        if (bottomCard != null) {
                            missingId = R.id.buy;
                            TextView buyView = (TextView) sheetView.findViewById(R.id.buy);
                            if (buyView != null) {
                                missingId = R.id.coupon_code;
                                TextView couponCodeView = (TextView) sheetView.findViewById(R.id.coupon_code);
                                if (couponCodeView != null) {
                                    missingId = R.id.feedback;
                                    TextView feedbackView = (TextView) sheetView.findViewById(R.id.feedback);
                                    if (feedbackView != null) {
                                        missingId = R.id.icon;
                                        TextView iconView = (TextView) sheetView.findViewById(R.id.icon);
                                        if (iconView != null) {
                                            missingId = R.id.policy;
                                            TextView policyView = (TextView) sheetView.findViewById(R.id.policy);
                                            if (policyView != null) {
                                                missingId = R.id.pro_card;
                                                ConstraintLayout proCardLayout = (ConstraintLayout) sheetView.findViewById(R.id.pro_card);
                                                if (proCardLayout != null) {
                                                    missingId = R.id.pro_img;
                                                    AppCompatImageView proImage = (AppCompatImageView) sheetView.findViewById(R.id.pro_img);
                                                    if (proImage != null) {
                                                        missingId = R.id.rate;
                                                        TextView rateView = (TextView) sheetView.findViewById(R.id.rate);
                                                        if (rateView != null) {
                                                            missingId = R.id.reminder;
                                                            TextView reminderView = (TextView) sheetView.findViewById(R.id.reminder);
                                                            if (reminderView != null) {
                                                                missingId = R.id.share;
                                                                TextView shareView = (TextView) sheetView.findViewById(R.id.share);
                                                                if (shareView != null) {
                                                                    missingId = R.id.terms;
                                                                    TextView termsView = (TextView) sheetView.findViewById(R.id.terms);
                                                                    if (termsView != null) {
                                                                        missingId = R.id.title;
                                                                        TextView titleView = (TextView) sheetView.findViewById(R.id.title);
                                                                        if (titleView != null) {
                                                                            missingId = R.id.version;
                                                                            TextView versionView = (TextView) sheetView.findViewById(R.id.version);
                                                                            if (versionView != null) {
                                                                                missingId = R.id.view;
                                                                                LinearLayout viewLayout = (LinearLayout) sheetView.findViewById(R.id.view);
                                                                                if (viewLayout != null) {
                                                                                    // The layout's root must be a ConstraintLayout,
                                                                                    // since it is cast to one here; the binding keeps
                                                                                    // the views found above for the wiring below.
                                                                                    paywall.binding = new BottomSheetSettingsBinding((ConstraintLayout) sheetView, aboutView, couponCodeView, feedbackView, iconView, policyView, proCardLayout, rateView, reminderView, shareView, termsView, versionView, viewLayout);
                                                                                    // The dialog uses the app's own bottom-sheet style
                                                                                    // and is stored on the sheet, where each later step
                                                                                    // reads it back.
                                                                                    BottomSheetDialog bottomSheet = new BottomSheetDialog(((MainActivity) paywall.activity), R.style.BootomSheetDialogTheme);
                                                                                    paywall.dialog = bottomSheet;
                                                                                    BottomSheetSettingsBinding binding = (BottomSheetSettingsBinding) paywall.binding;
                                                                                    if (binding == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    // Adding the root here also gives it layout params,
                                                                                    // which the height step below reads and changes;
                                                                                    // reading them before this call would find null.
                                                                                    bottomSheet.setContentView(binding.root);
                                                                                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) paywall.dialog;
                                                                                    // State 3 is BottomSheetBehavior's expanded state,
                                                                                    // so the sheet opens fully rather than at its peek
                                                                                    // height.
                                                                                    if (bottomSheetDialog != null) {
                                                                                        // getBehavior creates the behavior object on demand.
                                                                                        bottomSheetDialog.getBehavior().setState(3);
                                                                                        DisplayMetrics displayMetrics = ((MainActivity) paywall.activity).getResources().getDisplayMetrics();
                                                                                        int screenHeight = displayMetrics.heightPixels;
                                                                                        // The sheet is made 98 percent of the screen height
                                                                                        // in pixels, truncated by the cast: a 1920-pixel
                                                                                        // screen gives 1881.6, so 1881.
                                                                                        double d = (double) screenHeight * 0.98;
                                                                                        int contentBindingHeight = (int) d;
                                                                                        BottomSheetSettingsBinding contentBinding = (BottomSheetSettingsBinding) paywall.binding;
                                                                                        if (contentBinding != null) {
                                                                                            View contentBindingRoot = contentBinding.root;
                                                                                            ViewGroup.LayoutParams layoutParams = contentBindingRoot.getLayoutParams();
                                                                                            // Changing height on the params object alone is not
                                                                                            // enough; setLayoutParams is called again so the
                                                                                            // view requests a new layout with that height.
                                                                                            layoutParams.height = contentBindingHeight;
                                                                                            contentBindingRoot.setLayoutParams(layoutParams);
                                                                                            BottomSheetSettingsBinding binding2 = (BottomSheetSettingsBinding) paywall.binding;
                                                                                            if (binding2 != null) {
                                                                                                TextView policyView2 = binding2.policy;
                                                                                                // Each row gets its own SettingsClickListener on
                                                                                                // this sheet, told apart only by a code from 0 to
                                                                                                // 10; the codes set here must stay in step with what
                                                                                                // that class does for each value.
                                                                                                app.solar.detail.SettingsClickListener policyListener = new app.solar.detail.SettingsClickListener(paywall, 0);
                                                                                                policyView2.setOnClickListener(policyListener);
                                                                                                LinearLayout viewLayout2 = binding2.view;
                                                                                                app.solar.detail.SettingsClickListener viewListener = new app.solar.detail.SettingsClickListener(paywall, 1);
                                                                                                viewLayout2.setOnClickListener(viewListener);
                                                                                                StringBuilder sb = new StringBuilder();
                                                                                                // Builds "Version " followed by the installed
                                                                                                // package's versionName; a null versionName would be
                                                                                                // appended as the text null. getPackageInfo can
                                                                                                // throw a checked not-found exception, which the
                                                                                                // outer catch passes on.
                                                                                                String fullVersion = sb.append("Version ").append(((MainActivity) paywall.activity).getPackageManager().getPackageInfo(((MainActivity) paywall.activity).getPackageName(), 0).versionName).toString();
                                                                                                TextView versionView2 = binding2.version;
                                                                                                versionView2.setText(fullVersion);
                                                                                                BottomSheetSettingsBinding binding3 = (BottomSheetSettingsBinding) paywall.binding;
                                                                                                if (binding3 != null) {
                                                                                                    ConstraintLayout proCardLayout2 = binding3.proCard;
                                                                                                    // Premium users get the pro card hidden with 8,
                                                                                                    // View.GONE, so it takes no space; others get 0,
                                                                                                    // View.VISIBLE. The click listener is attached
                                                                                                    // either way, but a gone view cannot be tapped.
                                                                                                    boolean isPro = FeatureFlags.isPremium();
                                                                                                    int value = isPro ? 8 : 0;
                                                                                                    proCardLayout2.setVisibility(value);
                                                                                                    proCardLayout2.setOnClickListener(new app.solar.detail.SettingsClickListener(paywall, 2));
                                                                                                    BottomSheetSettingsBinding binding4 = (BottomSheetSettingsBinding) paywall.binding;
                                                                                                    if (binding4 != null) {
                                                                                                        TextView reminderView2 = binding4.reminder;
                                                                                                        app.solar.detail.SettingsClickListener reminderListener = new app.solar.detail.SettingsClickListener(paywall, 3);
                                                                                                        reminderView2.setOnClickListener(reminderListener);
                                                                                                        TextView iconView2 = binding4.icon;
                                                                                                        app.solar.detail.SettingsClickListener iconListener = new app.solar.detail.SettingsClickListener(paywall, 4);
                                                                                                        iconView2.setOnClickListener(iconListener);
                                                                                                        TextView aboutView2 = binding4.about;
                                                                                                        app.solar.detail.SettingsClickListener aboutListener = new app.solar.detail.SettingsClickListener(paywall, 5);
                                                                                                        aboutView2.setOnClickListener(aboutListener);
                                                                                                        TextView termsView2 = binding4.terms;
                                                                                                        app.solar.detail.SettingsClickListener termsListener = new app.solar.detail.SettingsClickListener(paywall, 6);
                                                                                                        termsView2.setOnClickListener(termsListener);
                                                                                                        TextView feedbackView2 = binding4.feedback;
                                                                                                        app.solar.detail.SettingsClickListener feedbackListener = new app.solar.detail.SettingsClickListener(paywall, 7);
                                                                                                        feedbackView2.setOnClickListener(feedbackListener);
                                                                                                        TextView shareView2 = binding4.share;
                                                                                                        app.solar.detail.SettingsClickListener shareListener = new app.solar.detail.SettingsClickListener(paywall, 8);
                                                                                                        shareView2.setOnClickListener(shareListener);
                                                                                                        TextView rateView2 = binding4.rate;
                                                                                                        app.solar.detail.SettingsClickListener rateListener = new app.solar.detail.SettingsClickListener(paywall, 9);
                                                                                                        rateView2.setOnClickListener(rateListener);
                                                                                                        BottomSheetSettingsBinding binding5 = (BottomSheetSettingsBinding) paywall.binding;
                                                                                                        if (binding5 != null) {
                                                                                                            View couponCodeView2 = binding5.couponCode;
                                                                                                            // The coupon code row follows the same premium rule
                                                                                                            // as the pro card, read again here rather than
                                                                                                            // reused from above.
                                                                                                            boolean isPro2 = FeatureFlags.isPremium();
                                                                                                            int value2 = isPro2 ? 8 : 0;
                                                                                                            couponCodeView2.setVisibility(value2);
                                                                                                            couponCodeView2.setOnClickListener(new app.solar.detail.SettingsClickListener(paywall, 10));
                                                                                                            BottomSheetDialog dialog = (BottomSheetDialog) paywall.dialog;
                                                                                                            if (dialog != null) {
                                                                                                                // The dialog is shown only after every row is wired,
                                                                                                                // and the event is logged only after show returns; a
                                                                                                                // failure at any earlier step leaves no dialog on
                                                                                                                // screen and nothing logged.
                                                                                                                dialog.show();
                                                                                                                activity.logEvent("clicked_settings");
                                                                                                                return;
                                                                                                            }
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                                                                                    throw null;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup above returned null; getResourceName turns the id
                    // into its full resource name for the message.
                    String missingResourceName = sheetView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
                }
                case 3: {
                    // Explore tab. The binding must already be set; each read of it is checked
                    // again and throws an uninitialized-property error if null.
                    ActivityMainBinding binding = activity.binding;
                    if (binding != null) {
                        TextView exploreTab = (TextView) binding.explore;
                        // A tab with no background is treated as not yet highlighted, so the label
                        // animation runs only then; tapping a tab that already has one skips the
                        // animation but still scrolls the pager and logs.
                        Drawable background = exploreTab.getBackground();
                        if (background == null) {
                            ActivityMainBinding binding2 = activity.binding;
                            if (binding2 != null) {
                                TextView explore = (TextView) binding2.explore;
                                ActivityMainBinding binding3 = activity.binding;
                                if (binding3 != null) {
                                    TextView ar = (TextView) binding3.ar;
                                    ActivityMainBinding binding4 = activity.binding;
                                    if (binding4 != null) {
                                        TextView shade = (TextView) binding4.shade;
                                        // The tapped tab is passed first and the other two after
                                        // it; the other tab branches keep this pattern with their
                                        // own tab first.
                                        MainActivity.animateLabels(explore, ar, shade);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // Page index matches the tab: explore 0, AR 1, shade 2, each reached with
                        // smooth scrolling.
                        ActivityMainBinding binding5 = activity.binding;
                        if (binding5 != null) {
                            ((ViewPager2) binding5.pager).setCurrentItem(0, true);
                            // Each tab logs its own event name after the pager moves, even when
                            // the tab was already selected.
                            activity.logEvent("clicked_explore");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                case 4: {
                    // AR tab: same steps as the explore branch, with the AR label first and page
                    // 1.
                    ActivityMainBinding binding = activity.binding;
                    if (binding != null) {
                        TextView arTab = (TextView) binding.ar;
                        Drawable background2 = arTab.getBackground();
                        if (background2 == null) {
                            ActivityMainBinding binding2 = activity.binding;
                            if (binding2 != null) {
                                TextView ar = (TextView) binding2.ar;
                                ActivityMainBinding binding3 = activity.binding;
                                if (binding3 != null) {
                                    TextView explore = (TextView) binding3.explore;
                                    ActivityMainBinding binding4 = activity.binding;
                                    if (binding4 != null) {
                                        TextView shade = (TextView) binding4.shade;
                                        // Order here is AR, explore, shade.
                                        MainActivity.animateLabels(ar, explore, shade);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        ActivityMainBinding binding5 = activity.binding;
                        if (binding5 != null) {
                            ((ViewPager2) binding5.pager).setCurrentItem(1, true);
                            activity.logEvent("clicked_ar");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                default: {
                    // Shade tab, also reached by any code other than 0 to 4; scrolls to page 2.
                    ActivityMainBinding binding = activity.binding;
                    if (binding != null) {
                        TextView shadeTab = (TextView) binding.shade;
                        Drawable background3 = shadeTab.getBackground();
                        if (background3 == null) {
                            ActivityMainBinding binding2 = activity.binding;
                            if (binding2 != null) {
                                TextView shade = (TextView) binding2.shade;
                                ActivityMainBinding binding3 = activity.binding;
                                if (binding3 != null) {
                                    TextView exploreTab = (TextView) binding3.explore;
                                    ActivityMainBinding binding4 = activity.binding;
                                    if (binding4 != null) {
                                        TextView ar = (TextView) binding4.ar;
                                        // Order here is shade, explore, AR.
                                        MainActivity.animateLabels(shade, exploreTab, ar);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        ActivityMainBinding binding5 = activity.binding;
                        if (binding5 != null) {
                            ((ViewPager2) binding5.pager).setCurrentItem(2, true);
                            activity.logEvent("clicked_shade");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; its declared return type only lets this line be written
            // as a throw, so the compiler sees the catch block end here.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, including checked ones such as from getPackageInfo, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
