/*
 * Supplies the explore screen's objects and view updates on demand, with the selector fixed at
 * construction choosing which. Selector 0 builds a swipe gesture detector, 1 an orientation
 * holder, and 2 a heading controller over the holder's source after starting its session; 3
 * returns that same source. Selector 4 resets the compass image and the sun view's global angle.
 * Any other value reads the compass azimuth and device pitch, stores the heading, rotates the
 * compass, tilts the map camera and shows or hides the sun view. Every view step throws if the
 * binding is not yet assigned.
 */
package app.explore;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;
import com.melnetra.sunposition.opengl.SunSurfaceView;

import app.map.SwipeGestureListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import sundata.HeadingController;
import sundata.OrientationHolder;
import sundata.OrientationSource;
import com.melnetra.sunposition.databinding.FragmentExploreBinding;
import kotlin.jvm.functions.Function0;
import orientation.CompassSource;
import orientation.DeviceCompass;
import sensors.ContextProvider;
import tilt.PitchSource;

public final class LazyComponentFactory implements Function0 {
    public final int type;
    public final ExploreFragment fragment;

    @Override
    public final Object invoke() {
        // Stays visible unless the pitch branch below switches it to GONE.
        int visibility = View.VISIBLE;
        boolean showSunView = false;
        ExploreFragment exploreFragment = this.fragment;
        switch (type) {
            case 0:
                return new GestureDetector(exploreFragment.requireContext(), new SwipeGestureListener(exploreFragment));
            case 1:
                return new OrientationHolder(exploreFragment.requireContext());
            case 2:
                // Cases 2 and 3 read the same lazily created holder, so the controller and the
                // returned source share one data source.
                OrientationHolder orientationHolder = (OrientationHolder) exploreFragment.orientationHolder.getValue();
                OrientationSource source = orientationHolder.source;
                // The session is started on every run of this case, before the compass wraps the
                // source.
                source.getSession().start();
                DeviceCompass deviceCompass = new DeviceCompass(source);
                Context context = orientationHolder.context;
                ContextProvider contextProvider = new ContextProvider(context);
                return new HeadingController(deviceCompass, contextProvider);
            case 3:
                return ((OrientationHolder) exploreFragment.orientationHolder.getValue()).source;
            case 4:
                FragmentExploreBinding binding = exploreFragment.binding;
                if (binding != null) {
                    binding.imgCompass.setRotation(0.0f);
                    FragmentExploreBinding binding2 = exploreFragment.binding;
                    if (binding2 != null) {
                        binding2.openGLView.setGlobalAngle(90.0f);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                float azimuth = ((CompassSource) this.fragment.headingController.getValue()).getAzimuth();
                // Tilting either way gives the same pitch, since only its size is kept.
                float angle = Math.abs(((PitchSource) this.fragment.pitchSource.getValue()).getState().getPitch().angle);
                // Adding 360 before the remainder maps azimuth -30 to 330 and 400 to 40, and the
                // cast drops the fraction, so 359.7 becomes 359. An azimuth below -360 stays
                // negative, because Java's remainder keeps the sign: -400 gives -40.
                this.fragment.heading = (int) ((azimuth + 360f) % 360f);
                FragmentExploreBinding binding3 = this.fragment.binding;
                if (binding3 != null) {
                    // Rotated by the negated azimuth: an azimuth of 30 turns the image to -30
                    // degrees.
                    binding3.imgCompass.setRotation(-azimuth);
                    // Only centre and pitch are set, so a pitch of 50 tilts the map 50 degrees
                    // over the default location; the other camera values are left as they were.
                    CameraOptions cameraOptions = new CameraOptions.Builder().center(this.fragment.defaultLocation).pitch(Double.valueOf((double) angle)).build();
                    FragmentExploreBinding binding4 = this.fragment.binding;
                    if (binding4 != null) {
                        MapboxMap mapboxMap = binding4.mapView.getMapboxMap();
                        Intrinsics.checkNotNull(cameraOptions);
                        mapboxMap.setCamera(cameraOptions);
                        FragmentExploreBinding binding5 = this.fragment.binding;
                        if (binding5 != null) {
                            SunSurfaceView sunSurfaceView = binding5.openGLView;
                            // The sun view is shown only above 45 degrees of pitch and hidden
                            // otherwise. The view angle is set only below 70,
                            // so from 70 up it keeps its last value.
                            if (((double) angle) > 45.0d) {
                                showSunView = true;
                            }
                            if (showSunView) {
                                if (angle < 70.0f) {
                                    sunSurfaceView.setViewAngle(angle);
                                }
                                FragmentExploreBinding binding6 = this.fragment.binding;
                                if (binding6 != null) {
                                    // With heading 330 this sets 90 - 330 = -240.
                                    binding6.openGLView.setGlobalAngle(90f - (float) this.fragment.heading);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                visibility = View.GONE;
                            }
                            sunSurfaceView.setVisibility(visibility);
                            // True is returned whether the sun view ended up shown or hidden.
                            return Boolean.TRUE;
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
    }

    public LazyComponentFactory(ExploreFragment exploreFragment, int i) {
        this.type = i;
        this.fragment = exploreFragment;
    }
}
