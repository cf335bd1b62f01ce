package app.explore;

import android.content.Context;
import android.view.GestureDetector;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;
import com.melnetra.sunposition.opengl.SunSurfaceView;

import app.map.SwipeGestureListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import sundata.SunDataController;
import sundata.SunDataLoader;
import sundata.SunDataSource;
import com.melnetra.sunposition.databinding.FragmentExploreBinding;
import kotlin.jvm.functions.Function0;
import orientation.CompassSource;
import orientation.DeviceCompass;
import sensors.ContextProvider;
import tilt.PitchSource;

/**
 * Lazy initializer and update callback whose type, fixed at construction, selects what invoke
 * builds or does.
 */
public final class LazyComponentFactory implements Function0 {
    public final int type;
    public final ExploreFragment fragment;

    @Override
    public final Object invoke() {
        Object obj;
        int i = 0;
        boolean z = false;
        ExploreFragment exploreFragment = this.fragment;
        switch (type) {
            case 0:
                int i2 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                return new GestureDetector(exploreFragment.requireContext(), new SwipeGestureListener(exploreFragment));
            case 1:
                int i3 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                Context requireContext = exploreFragment.requireContext();
                return new SunDataLoader(requireContext);
            case 2:
                int i4 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                // Cases 2 and 3 read the same lazily created loader, so the controller and the
                // returned source share one data source.
                SunDataLoader sunDataLoader = (SunDataLoader) exploreFragment.sunDataLoader.getValue();
                SunDataSource source = sunDataLoader.source;
                // The session is started before the provider and controller are built on the
                // source.
                source.getSession().start();
                DeviceCompass deviceCompass = new DeviceCompass(source);
                Context context = sunDataLoader.context;
                ContextProvider contextProvider = new ContextProvider(context);
                return new SunDataController(deviceCompass, contextProvider);
            case 3:
                int i5 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                return ((SunDataLoader) exploreFragment.sunDataLoader.getValue()).source;
            case 4:
                FragmentExploreBinding binding = exploreFragment.binding;
                if (binding != null) {
                    // Resets the compass to no rotation and the sun view's global angle to 90.
                    binding.imgCompass.setRotation(0.0f);
                    FragmentExploreBinding binding2 = exploreFragment.binding;
                    if (binding2 != null) {
                        binding2.openGLView.setGlobalAngle(90.0f);
                        obj = Unit.INSTANCE;
                        return obj;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                int i6 = ExploreFragment.DEFAULT_TIME_PROGRESS;
                float azimuth = ((CompassSource) this.fragment.mapStyleLoader.getValue()).getAzimuth();
                float angle = Math.abs(((PitchSource) this.fragment.sunDataLoader2.getValue()).getState().getPitch().angle);
                // Wraps azimuth into 0..359 before truncating. -30 gives 330, and 370.5 gives
                // 730.5 % 360 = 10.5, stored as 10.
                this.fragment.panelHeight = (int) ((azimuth + ((float) 360)) % ((float) 360));
                FragmentExploreBinding binding3 = this.fragment.binding;
                if (binding3 != null) {
                    // The compass is rotated by the negated azimuth.
                    binding3.imgCompass.setRotation(-azimuth);
                    // Camera pitch uses the absolute pitch, so tilting either way gives the same
                    // camera tilt.
                    CameraOptions build = new CameraOptions.Builder().center(this.fragment.defaultLocation).pitch(Double.valueOf((double) angle)).build();
                    FragmentExploreBinding binding4 = this.fragment.binding;
                    if (binding4 != null) {
                        MapboxMap mapboxMap = binding4.mapView.getMapboxMap();
                        Intrinsics.checkNotNull(build);
                        mapboxMap.setCamera(build);
                        FragmentExploreBinding binding5 = this.fragment.binding;
                        if (binding5 != null) {
                            SunSurfaceView sunSurfaceView = binding5.openGLView;
                            // The sun view is shown (0, VISIBLE) only above 45 degrees of pitch
                            // and hidden (8, GONE) otherwise. The view angle is set only below 70,
                            // so from 70 up it keeps its last value.
                            if (((double) angle) > 45.0d) {
                                z = true;
                            }
                            if (z) {
                                if (angle < 70.0f) {
                                    sunSurfaceView.setViewAngle(angle);
                                }
                                FragmentExploreBinding binding6 = this.fragment.binding;
                                if (binding6 != null) {
                                    // With panelHeight 330 this sets 90 - 330 = -240.
                                    binding6.openGLView.setGlobalAngle(((float) 90) - ((float) this.fragment.panelHeight));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                i = 8;
                            }
                            sunSurfaceView.setVisibility(i);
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
