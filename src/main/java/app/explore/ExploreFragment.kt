/*
 * Shows a map and a sun surface for one place, and lets the user scrub a time-of-day bar and a
 * day-of-year bar to see where the sun stands. onCreateView binds the layout. onViewCreated then
 * reads the saved style and place, builds the map manager, and either calls requestLocation or
 * runs loadLocationData, which resolves the zone from the coordinates, loads the map and wires
 * both bars. Time changes go through updateTimeFromMinutes or setDate; these rewrite date and
 * queue SunUpdateTask jobs on one single-thread executor, while updateSkyStyle restyles the sky
 * from sunAltitude and panelLatitude. showSunDataSheet builds the details sheet from a snapshot of
 * these fields. Every method reads binding, so none may run before onCreateView, and setDate needs
 * the two PickerSync fields that onViewCreated creates last.
 */
package app.explore

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.BottomSheetSunDataBinding
import com.melnetra.sunposition.databinding.FragmentExploreBinding
import app.dialogs.DialogActionListener
import app.dialogs.YearClickListener
import app.forecast.LocationViewModel
import app.forecast.TimeZones
import app.gesture.MapGestureListener
import app.listeners.LocationInterface
import app.listeners.StyleInterface
import app.loader.OrientationUpdates
import app.map.MapDefaults
import app.map.style.ClientConfigBlock
import app.map.style.MapManager
import app.map.style.PickerSync
import app.map.style.SkyLayerOnStyleLoaded
import app.modes.ViewMode
import app.prefs.FeatureFlags
import app.solar.detail.DetailClickListener
import app.solar.detail.DetailToggleListener
import app.solar.detail.ObserverAdapter
import app.solar.detail.SunDetailsController
import app.splash.ClickHandler
import app.splash.MultiFunction
import app.toggle.MapSwitchListener
import app.touch.ExploreTouchListener
import app.prefs.AppPrefs
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.melnetra.sunposition.R
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.plugin.gestures.gestures
import com.onesignal.OneSignal
import com.melnetra.sunposition.adapty.SubscriptionActivity
import com.melnetra.sunposition.model.DataItem
import com.melnetra.sunposition.model.Geometry
import com.melnetra.sunposition.utils.DateSeekBar
import com.melnetra.sunposition.utils.TimeSeekBar
import datetime.DateTimeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.internal.FusedLocationClient

class ExploreFragment : Fragment(), StyleInterface, LocationInterface {
    /**
     * True when a saved favorite has the same name as dataItem; selectLocation and
     * loadLocationData recompute it, and showSunDataSheet picks the heart icon from it.
     */
    @JvmField
    var isFavorite: Boolean = false
    /**
     * Assigned in onViewCreated when fine location is not granted, in loadLocationData and in
     * selectLocation; reading it before any of these throws UninitializedPropertyAccessException.
     */
    lateinit var dataItem: DataItem
    var zoomBase: Double = 0.0
    /**
     * Picker for the time bar (last argument 1). It and dateManager are the last things
     * onViewCreated creates, and setDate calls updateDate on both, so setDate must not run before
     * that.
     */
    lateinit var timeManager: PickerSync
    /**
     * Picker for the date bar (last argument 0), built with ActionDispatcher indexes 1 and 2.
     */
    lateinit var dateManager: PickerSync
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: FragmentExploreBinding
    lateinit var mapManager: MapManager
    /**
     * Set to the same value as date in onViewCreated and updateTimeFromMinutes.
     */
    var timeDate: Date? = null
    var unusedDateA: Date? = null
    var unusedDateB: Date? = null
    var unusedDateC: Date? = null
    /**
     * The moment the bars select, as a wall-clock time in timeZoneId; unlike currentTime it
     * follows the bars, not the clock.
     */
    lateinit var date: Date
    /**
     * Minutes after midnight, 0 to 1439, as positionSunMarkers expects; updateTimesOnMain places
     * the Rise and Set markers from this pair.
     */
    var minuteOfSunrise = 0
    var minuteOfSunset = 0
    var panelWidth: Double = 0.0
    /**
     * Zeroed when the map is shown, at the same moment the heading callback is cleared.
     */
    @JvmField
    var heading: Double = 0.0
    var panelOffset: Double = 0.0
    /**
     * updateSkyStyle uses it as the default second anchor value and passes it on to
     * SkyLayerOnStyleLoaded.
     */
    var panelLatitude: Double = 0.0
    /**
     * Picks the sky band in updateSkyStyle; showSunDataSheet also hands it, with sunAzimuth, to
     * the details controller.
     */
    @JvmField
    var sunAltitude: Double = 0.0
    @JvmField
    var sunAzimuth: Double = 0.0
    @JvmField
    var sunZenith: Double = 0.0
    /** The sun's swing from sunrise to sunset, in degrees, for the 3D sun path. */
    @JvmField
    var arcAngle: Double = 0.0
    /** 0 to 100 through the daylight from first light to last light; 0 outside it. */
    @JvmField
    var dayProgress: Double = 0.0
    @JvmField
    var firstLight: Date? = null
    @JvmField
    var lastLight: Date? = null
    @JvmField
    var noon: Date? = null
    /** 0 while the map is tilted, 1 while it is flat; the pitch button switches it. */
    var pitchMode = 0
    /** True from onPause to onResume: the sky is not restyled then. */
    @JvmField
    var isPaused: Boolean = false
    var unusedIntC = 0
    /**
     * Assigned in onViewCreated; requestLocation reads its last known fix.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Camera zoom; selectLocation resets it to 16 and centerOnLocation applies it.
     */
    @JvmField
    var zoom: Double = 16.0
    var locationName: String = ""
    /** The present moment, as a wall-clock time of the place (see DateTimeUtils.inZone). */
    @JvmField
    var currentTime: Date = Date()
    /**
     * Another name for currentTime: reading or writing it goes straight to that field.
     */
    var currentDate: Date
        get() = currentTime
        set(value) {
            currentTime = value
        }
    /**
     * Starts at MapDefaults.defaultPoint and is replaced by a saved selection, by a place picked
     * in a sheet, or by loadLocationData's read-back of the stored selection.
     */
    @JvmField
    var location: Point = MapDefaults.defaultPoint
    /**
     * Longitude 0, latitude 0; Point.fromLngLat takes longitude first.
     */
    @JvmField
    val defaultLocation: Point = Point.fromLngLat(0.0, 0.0)
    /**
     * Starts as the device's zone id; loadLocationData and refreshAfterTimeZone replace it with
     * TimeZones.zoneIdAt for the place. Every Calendar and formatter here is built from it, except
     * the device-zone ones in updateTimeFromMinutes and setDayOfYear.
     */
    @JvmField
    var timeZoneId: String = kotlinx.datetime.TimeZone.currentSystemDefault().toString()
    var dateText: String = ""
    var timeText: String = ""
    /**
     * onViewCreated replaces it with the "style" preference when that is non-empty; loadMap and
     * loadStyle both take it.
     */
    @JvmField
    var mapStyle: String = "mapbox://styles/mapbox/standard"
    /**
     * The four lazy fields differ only by the LazyComponentFactory index, 0 to 3. Each object is
     * made on the first .value read; onPause and toggleMapVisibility read headingController that
     * way and cast it to OrientationUpdates.
     */
    val swipeDetector = lazy(LazyComponentFactory(this, 0))
    /**
     * Scoped to this fragment by viewModels(); getLocationViewModel hands it to the details sheet
     * and to the favorite checks.
     */
    private val viewModel: LocationViewModel by viewModels()
    /**
     * toggleMapVisibility and loadLocationData read it (the latter loads the map only while it is
     * true); neither changes it.
     */
    var mapVisible: Boolean = true
    /**
     * A single thread runs the SunUpdateTask jobs one at a time in the order they are submitted, so
     * a later refresh never overtakes an earlier one.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    val orientationHolder = lazy(LazyComponentFactory(this, 1))
    @JvmField
    val headingController = lazy(LazyComponentFactory(this, 2))
    @JvmField
    val pitchSource = lazy(LazyComponentFactory(this, 3))

    /**
     * binding is assigned only here and every other method reads it, so none may run before this.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_explore, container, false)
        // The view is inflated first and then wrapped with bind, which gives the same binding as
        // inflating through the binding class.
        binding = FragmentExploreBinding.bind(view)
        return binding.root
    }

    /**
     * Pauses the GL surface together with the fragment and clears the heading callback; reading
     * headingController.value here creates that object if it was not made yet.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        binding.openGLView.onPause()
        (headingController.value as OrientationUpdates).setCallback(null)
    }

    /**
     * Only request code 1 is handled. An empty grantResults, which a cancelled request gives,
     * counts as a denial and shows the location sheet.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                requestLocation()
                // The push-notification prompt follows only a granted location request.
                OneSignal.promptForPushNotifications(false, null)
            } else {
                // On denial the permission_location sheet is shown, and its allowCard gets
                // ClickHandler index 5 together with this dialog.
                val bottomSheetDialog =
                    BottomSheetDialog(requireContext(), R.style.BootomSheetDialogTheme)
                bottomSheetDialog.setContentView(R.layout.permission_location)
                bottomSheetDialog.show()
                val btnCancel = bottomSheetDialog.findViewById<MaterialCardView>(R.id.allowCard)
                btnCancel?.setOnClickListener(ClickHandler(5, this, bottomSheetDialog))
            }
        }
    }

    /**
     * Undoes onPause for the flag and the GL surface; the heading callback is not set again here.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        binding.openGLView.onResume()
    }

    /**
     * Order matters here: the preference and the saved place are read first so loadLocationData
     * sees them, mapManager is built before loadLocationData calls loadMap, and the PickerSync
     * pair comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        fusedLocationClient = FusedLocationClient(requireContext())

        // An absent "style" key yields the empty default, which leaves the Standard style in
        // place.
        val sharedPreference = AppPrefs.prefs
        val mapStyleFromPref = sharedPreference.getString("style", "")!!
        if (mapStyleFromPref.isNotEmpty()) {
            mapStyle = mapStyleFromPref
        }

        // A saved selection must carry numeric lng and lat strings; a missing part or non-numeric
        // text throws here.
        val selectLocation = FeatureFlags.getSelectedLocation()
        if (selectLocation != null) location = Point.fromLngLat(selectLocation.geometry!!.lng!!.toDouble(),
            selectLocation.geometry!!.lat!!.toDouble()
        )
        // Only fine location is checked. Without it a fallback dataItem is stored and the
        // permission request is launched on the main dispatcher.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED

        ) {
            dataItem = DataItem("Paris","Eiffel Tower", Geometry("2.2945", "48.8584"))
            CoroutineScope(Dispatchers.Main).launch {
                requestLocationPermission()
            }

        }
        // Must exist before loadLocationData below, which calls mapManager.loadMap.
        mapManager =
            MapManager(
                requireContext(),
                binding.mapView,
                firebaseAnalytics
            )
        val sunSurface = binding.openGLView
        sunSurface.setViewAngle(55.0f)
        sunSurface.setGlobalAngle(90.0f)
        // Both start as now in timeZoneId, which here is still its initial device zone;
        // loadLocationData replaces date once the place's zone is known.
        date = DateTimeUtils.inZone(
            timeZoneId,
            Date()
        )
        timeDate = DateTimeUtils.inZone(
            timeZoneId,
            Date()
        )

        // With fine location, requestLocation is called instead of loadLocationData; otherwise
        // loadLocationData runs at once with the saved or default point.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        ) {
            requestLocation()
        } else {
            loadLocationData()
        }
        // ActionClickListener picks its action from the index. The twelve views below use 0 to 11,
        // each once, so a new button needs a new index.
        binding.imgLocation.setOnClickListener(ActionClickListener(this, 0))
        binding.cardBottom.setOnClickListener(ActionClickListener(this, 5))
        binding.arrowUp.setOnClickListener(ActionClickListener(this, 6))
        val cardTouchListener = ExploreTouchListener(1, this)
        binding.cardBottom.setOnTouchListener(cardTouchListener)
        binding.pitch.setOnClickListener(ActionClickListener(this, 7))
        val toggleMapVisibility = MapSwitchListener(1, this)
        binding.mapSwitch.setOnCheckedChangeListener(toggleMapVisibility)
        binding.search.setOnClickListener(ActionClickListener(this, 8))
        binding.map.setOnClickListener(ActionClickListener(this, 9))
        binding.imgCompass.setOnClickListener(ActionClickListener(this, 10))

        binding.sunrise.setOnClickListener(ActionClickListener(this, 11))
        binding.sunset.setOnClickListener(ActionClickListener(this, 1))
        binding.nowTime.setOnClickListener(ActionClickListener(this, 2))
        binding.nowDate.setOnClickListener(ActionClickListener(this, 3))
        binding.janDate.setOnClickListener(ActionClickListener(this, 4))
        // The year is read in timeZoneId and handed to decDate's YearClickListener.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        val getYear = calendar[Calendar.YEAR]
        binding.decDate.setOnClickListener(YearClickListener(getYear, 2, this))

        // Turns off two of the map's gesture settings
        val gestures = binding.mapView.gestures
        // Pan while pinching and the glide after a rotation are turned off. Each flag is only
        // changed when it is currently set.
        if (gestures.pinchScrollEnabled) {
            gestures.pinchScrollEnabled = false
        }
        if (gestures.rotateDecelerationEnabled) {
            gestures.rotateDecelerationEnabled = false
        }
        // ExploreLayoutListener index 1 goes on the map view; index 0 goes on dateTextView further
        // down.
        binding.mapView.viewTreeObserver.addOnGlobalLayoutListener(ExploreLayoutListener(this, 1))
        val mapboxMap = binding.mapView.getMapboxMap()
        // Caps camera pitch at 70 degrees; other bounds are left unset.
        mapboxMap.setBounds(CameraBoundsOptions.Builder().maxPitch(70.0).build())
        // Every map touch goes through this GestureDetector. toggleMapVisibility removes the touch
        // listener when the map is hidden and does not put it back.
        val detector = GestureDetector(
            requireContext(),
            MapGestureListener(1, this)
        )
        binding.mapView.setOnTouchListener(ExploreTouchListener(2, detector))

        // These Ref holders are shared mutable state: DateSliderTouchListener and DateSeekListener
        // get the same lastDateProgress and dateOffset.
        val dateOffset = Ref.IntRef()
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        val lastDateProgress = Ref.IntRef()
        // Seeded from the bar's current progress; when loadLocationData has already run above,
        // that is today's 0-based day of year.
        lastDateProgress.element = binding.dateSeekBar.progress

        binding.dateTextView.setOnTouchListener(
            DateSliderTouchListener(startX, startY, this, touchSlop, lastDateProgress, dateOffset)
        )

        val dateSeekListener = DateSeekListener(
            this,
            lastDateProgress,
            dateOffset
        )
        binding.dateSeekBar.setOnSeekBarChangeListener(dateSeekListener)

        // The pro badge is hidden for premium users.
        binding.pro.visibility = if (FeatureFlags.isPremium()) View.GONE else View.VISIBLE


        binding.dateTextView.viewTreeObserver.addOnGlobalLayoutListener(ExploreLayoutListener(this, 0))

        // The time and date pickers differ by their last argument (1 for time, 0 for date) and by
        // their ActionDispatcher indexes (3, 4 against 1, 2); both receive timeZoneId as it is at
        // this call.
        timeManager = PickerSync(
            binding.timeTextView,
            binding.timeSeekBar,
            timeZoneId,
            ActionDispatcher(this, 3),
            ActionDispatcher(this, 4),
            1)

        dateManager = PickerSync(
            binding.dateTextView,
            binding.dateSeekBar,
            timeZoneId,
            ActionDispatcher(this, 1),
            ActionDispatcher(this, 2),
            0)
    }


    fun getLocationViewModel(): LocationViewModel {
        return this.viewModel
    }

    /** Puts the camera on the place at the current zoom (after a location fix). */
    fun centerOnLocation() {
        // Only center and zoom are given, so the camera keeps its current pitch and bearing.
        binding.mapView.getMapboxMap().setCamera(CameraOptions.Builder().center(location).zoom(zoom).build())
    }

    /** Sets the time from the time slider's progress once the slider is laid out. */
    fun applyTimeProgress(progress: Int) {
        // positionTimeLabel(50) leaves a 75 px end margin. It reads the bar's height, so it places
        // the label correctly only after layout.
        updateTimeFromMinutes(progress)
        positionTimeLabel(50)
    }

    /** Called by a finished sun refresh, off the main thread: the sky follows the new altitude. */
    fun resumeUpdates() {
        // post runs updateSkyStyle on the main thread, which the map style calls need, whatever
        // thread calls this.
        binding.root.post { updateSkyStyle() }
    }

    /** Puts the sunrise and sunset markers at their minutes on the time slider. */
    fun updateTimesOnMain() {
        // Stretch 0 leaves the track height unchanged for both markers.
        positionSunMarkers(minuteOfSunrise, minuteOfSunset, 0, 0)
    }


    /**
     * Does nothing unless fine or coarse location is granted.
     */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The success listener is tied to the activity, so it is dropped when the activity
            // stops. The last location can be null when no fix is cached, and it reaches
            // ActionDispatcher index 0 as it is.
            fusedLocationClient.lastLocation.addOnSuccessListener(
                requireActivity(),
                OnSuccessListener { ActionDispatcher(this, 0).invoke(it) }
                )
        }
    }


    /**
     * Picks a sky interpolation from the sun altitude band and scales the altitude within its band
     * to an anchor angle; the map style applies both once it is loaded.
     */
    fun updateSkyStyle() {
        val style = panelLatitude

        val skyConfigValue = sunAltitude

        // An ObjectRef lets each branch replace the list that SkyLayerOnStyleLoaded receives.
        val skyAnchorRef = Ref.ObjectRef<List<Double>>()
        skyAnchorRef.element = listOf(0.0, style)

        // The bands share their end points and when takes the first match, so 90.0 lands in the
        // top band with angle 0, and 65.0 lands in the 65 to 90 band. Example: altitude 50 falls
        // in 40 to 65 and gives (50 − 40) / 25 × 90 = 36; altitude 92.5 gives (2.5 / 5) × 90 = 45.
        val skyConfig = when (skyConfigValue) {
            in 90.0..100.0 -> {
                val config = Expression.interpolate(ClientConfigBlock(0) as Expression.InterpolatorBuilder.() -> Unit)
                skyAnchorRef.element = listOf(0.0, ((skyConfigValue - 90.0) / 5.0) * 90.0 + 0.0)
                config
            }

            in 65.0..90.0 -> {
                val config = Expression.interpolate(ClientConfigBlock(1) as Expression.InterpolatorBuilder.() -> Unit)
                skyAnchorRef.element = listOf(0.0, ((skyConfigValue - 65.0) / 20.0) * 90.0 + 0.0)
                config
            }

            in 40.0..65.0 -> {
                val config = Expression.interpolate(ClientConfigBlock(2) as Expression.InterpolatorBuilder.() -> Unit)
                skyAnchorRef.element = listOf(0.0, ((skyConfigValue - 40.0) / 25.0) * 90.0 + 0.0)
                config
            }

            in 10.0..40.0 -> {
                val config = Expression.interpolate(ClientConfigBlock(3) as Expression.InterpolatorBuilder.() -> Unit)
                skyAnchorRef.element = listOf(0.0, ((skyConfigValue - 10.0) / 20.0) * 90.0 + 0.0)
                config
            }

            in 0.1..10.0 -> {
                val config = Expression.interpolate(ClientConfigBlock(4) as Expression.InterpolatorBuilder.() -> Unit)
                skyAnchorRef.element = listOf(0.0, ((skyConfigValue - 0.1) / 9.9) * 90.0 + 0.0)
                config
            }

            else -> {
                // Below 0.1, negative altitudes included, and above 100, the anchor stays at 0 and
                // panelLatitude.
                Expression.interpolate(ClientConfigBlock(5) as Expression.InterpolatorBuilder.() -> Unit)
            }
        }

        // getStyle runs the callback once the current style is loaded, so a call made during a
        // style switch waits for it.
        mapManager.mapView.getMapboxMap().getStyle(
            SkyLayerOnStyleLoaded(
                skyConfig,
                skyAnchorRef,
                style
            )
        )
    }


    /**
     * Places the Rise and Set markers beside the time bar. Each minute maps linearly along the
     * track, and each stretch argument lengthens the track for its own marker.
     */
    fun positionSunMarkers(
        riseMinute: Int,
        setMinute: Int,
        riseStretch: Int,
        setStretch: Int,
            ) {
        val trackHeight = binding.timeSeekBar.height - binding.timeSeekBar.paddingTop -
                binding.timeSeekBar.paddingBottom + riseStretch
        // Integer math. With max 1439 this is minute × track ÷ 1439; for example, minute 720 on a
        // 1000 px track gives 720000 / 1439 = 500 px.
        val offsetY = (binding.timeSeekBar.max - (1439 - riseMinute)) * trackHeight /
                binding.timeSeekBar.max
        // Taking off half the marker height centers the marker on that point.
        val newY = binding.timeSeekBar.paddingTop + offsetY - binding.sunrise.height / 2

        binding.sunrise.y = newY.toFloat()
        // Setting the same layout params back requests a new layout.
        val rightLp = binding.sunrise.layoutParams as MarginLayoutParams
        binding.sunrise.layoutParams = rightLp

        val trackHeight1 = binding.timeSeekBar.height - binding.timeSeekBar.paddingTop -
                binding.timeSeekBar.paddingBottom + setStretch
        val offsetY1 = (binding.timeSeekBar.max - (1439 - setMinute)) * trackHeight1 /
                binding.timeSeekBar.max
        val newY1 = binding.timeSeekBar.paddingTop + offsetY1 - binding.sunset.height / 2

        binding.sunset.y = newY1.toFloat()
        val leftLp = binding.sunset.layoutParams as MarginLayoutParams
        binding.sunset.layoutParams = leftLp
    }

    /**
     * Premium users jump the date bar to the given day; other users are sent to
     * SubscriptionActivity with source "date_explore".
     */
    fun selectDay(dayOfYear: Int) {
        if (FeatureFlags.isPremium()) {
            // Day 0 hides the January shortcut; any other day hides the December one.
            if (dayOfYear == 0) {
                binding.janDate.visibility = View.GONE
            } else {
                binding.decDate.visibility = View.GONE
            }

            // setDayOfYear starts a Default-dispatcher coroutine and returns; updateSunPosition
            // below is queued on the executor independently of it.
            binding.dateSeekBar.progress = dayOfYear
            setDayOfYear(dayOfYear)
            updateDateLabel(50)
            binding.nowDate.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            updateSunPosition()
        } else {
            val intent = Intent(requireContext(), SubscriptionActivity::class.java).apply {
                putExtra("source", "date_explore")
            }
            startActivity(intent)
        }
    }


    /**
     * Runs SliderPositionCoroutine on the main dispatcher with the given offset and returns at
     * once.
     */
    fun updateDateLabel(offset: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            SliderPositionCoroutine(
                this@ExploreFragment,
                offset
            ).run()
        }
    }


    /**
     * Turns a minute of the day, expected in 0 to 1439, into date and timeDate, shows it as text
     * and queues a sun refresh.
     */
    fun updateTimeFromMinutes(minutes: Int) {
        // Creating a Calendar object with the specified time zone
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        val dateCalendar = Calendar.getInstance()
        // dateCalendar uses the device zone and calendar uses timeZoneId; only the day of year is
        // copied between them.
        dateCalendar.setTime(date)

        calendar.set(Calendar.DAY_OF_YEAR, dateCalendar.get(Calendar.DAY_OF_YEAR))
        // For example, 615 gives hour 10 and minute 15. Year, seconds and milliseconds stay as
        // they were when calendar was made.
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60)
        calendar.set(Calendar.MINUTE, minutes % 60)

        // DateTimeUtils.inZone is applied to the same instant for both fields, so the two stay
        // equal.
        timeDate = DateTimeUtils.inZone(timeZoneId, calendar.time)
        date = DateTimeUtils.inZone(timeZoneId, calendar.time)


        // "hh:mm a" gives 12-hour text such as 10:15 AM. It is formatted in timeZoneId, so it
        // shows the hour just set.
        val formatter: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone(timeZoneId)

        timeText = formatter.format(calendar.time)
        binding.timeTextView.text = timeText

        // Update the UI with updated data
        refreshAsync()

    }


     // The JVM name keeps clear of the setter of the lateinit date.
     @JvmName("setDateAndRefresh")
     fun setDate(newDate: Date) {
        this.date = newDate

        // Both pickers get the new date before any refresh is queued.
        dateManager.updateDate(newDate)
         timeManager.updateDate(newDate)


        // Two executor jobs, kind 2 and then kind 1; the single thread runs them in that order.
        refreshAsync()
        updateSunPosition()

    }

     /**
      * Moves the time text beside the bar's thumb. With max 1439, progress p lands p × track ÷
      * 1439 below the top padding, and the end margin becomes offset + 25 (50 gives 75).
      */
     fun positionTimeLabel(anotherOffset: Int) {
        val invertedProgress = 1439 - binding.timeSeekBar.progress
        val trackHeight = binding.timeSeekBar.height - binding.timeSeekBar.paddingTop -
                binding.timeSeekBar.paddingBottom
        val offsetY = (binding.timeSeekBar.max - invertedProgress) * trackHeight / binding.timeSeekBar.max
        val newY = binding.timeSeekBar.paddingTop + offsetY - binding.timeTextView.height / 2

        binding.timeTextView.y = newY.toFloat()
        val rightLp = binding.timeTextView.layoutParams as MarginLayoutParams
        rightLp.marginEnd = anotherOffset + 25
        binding.timeTextView.layoutParams = rightLp
    }

    /**
     * Queues a kind-1 SunUpdateTask behind any job already waiting.
     */
    fun updateSunPosition() {
        executor.execute(SunUpdateTask(this, 1))
    }

    /**
     * Logs the switch, slides the map and pitch buttons in or out, and runs a reveal coroutine; it
     * reads mapVisible and does not flip it.
     */
    fun toggleMapVisibility() {
        val slideIn = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in)
        val slideOut = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out)

        if (mapVisible) {
            firebaseAnalytics.logEvent("explore_map_on_page", Bundle())
            // The heading resets to 0 and the heading callback is cleared before the map is
            // revealed.
            heading = 0.0
            (headingController.value as OrientationUpdates).setCallback(null)
            binding.map.startAnimation(slideIn)
            binding.pitch.startAnimation(slideIn)

            binding.map.visibility = View.VISIBLE
            binding.pitch.visibility = View.VISIBLE

            CoroutineScope(Dispatchers.Main).launch {
                SunSurfaceReveal(this@ExploreFragment).reveal()
            }


        } else {
            firebaseAnalytics.logEvent("explore_map_off_page", Bundle())

            binding.map.startAnimation(slideOut)
            binding.pitch.startAnimation(slideOut)
            // The sun surface stops drawing its line before ExploreSunReveal runs.
            binding.openGLView.setDrawLine(false)
            CoroutineScope(Dispatchers.Main).launch {
                ExploreSunReveal(this@ExploreFragment).reveal()
            }


            // Drops the gesture detector installed in onViewCreated.
            binding.mapView.setOnTouchListener(null)
        }
    }

    /**
     * Gives the three date-side shortcuts one shared start margin.
     */
    fun setStartMargin(offset: Int) {
        val leftParams1 = binding.janDate.layoutParams as MarginLayoutParams
        leftParams1.marginStart = offset
        binding.janDate.layoutParams = leftParams1

        val leftParams2 = binding.decDate.layoutParams as MarginLayoutParams
        leftParams2.marginStart = offset
        binding.decDate.layoutParams = leftParams2

        val leftParams3 = binding.nowDate.layoutParams as MarginLayoutParams
        leftParams3.marginStart = offset
        binding.nowDate.layoutParams = leftParams3
    }

    /**
     * Gives the three time-side labels one shared end margin; this is the time-side counterpart of
     * setStartMargin.
     */
    fun setEndMargin(offset: Int) {
        val rightParams1 = binding.sunset.layoutParams as MarginLayoutParams
        rightParams1.marginEnd = offset
        binding.sunset.layoutParams = rightParams1

        val rightParams2 = binding.sunrise.layoutParams as MarginLayoutParams
        rightParams2.marginEnd = offset
        binding.sunrise.layoutParams = rightParams2

        val rightParams3 = binding.nowTime.layoutParams as MarginLayoutParams
        rightParams3.marginEnd = offset
        binding.nowTime.layoutParams = rightParams3
    }

    /**
     * The expanded look of the Rise and Set labels: text, icons, 15 sp text, wide padding and a
     * 500 ms fade-in. resetTimeLabels returns them to the compact look.
     */
    fun showSunriseSunset() {
        binding.sunset.text = "Set"
        binding.sunrise.text = "Rise"
        binding.sunrise.setCompoundDrawablesWithIntrinsicBounds(
            requireContext().getDrawable(R.drawable.ic_rise), null, null, null
        )
        binding.sunrise.setCompoundDrawablePadding(16)

        binding.sunset.setCompoundDrawablesWithIntrinsicBounds(
            requireContext().getDrawable(R.drawable.ic_set), null, null, null
        )
        binding.sunset.setCompoundDrawablePadding(16)

        binding.sunset.visibility = View.VISIBLE
        binding.sunrise.visibility = View.VISIBLE
        binding.nowTime.visibility = View.VISIBLE
        // textSize is in sp; setPadding and the drawable padding are in pixels.
        binding.sunrise.textSize = 15f
        binding.sunset.textSize = 15f

        binding.sunset.setPadding(40, 15, 45, 15)
        binding.sunrise.setPadding(40, 15, 45, 15)

        fadeIn(binding.sunset)
        fadeIn(binding.sunrise)
    }

    /**
     * Moves the nowTime marker, not the bar's thumb, to the given minute, using the same track
     * mapping as positionSunMarkers.
     */
    fun moveTimeThumb(minute: Int, stretch: Int) {
        // Maps the minute of the day onto the time seek bar track
        val trackHeight = binding.timeSeekBar.height - binding.timeSeekBar.paddingTop -
                binding.timeSeekBar.paddingBottom + stretch
        val offsetY = (binding.timeSeekBar.max - (1439 - minute)) * trackHeight / binding.timeSeekBar.max

        val centeredTopTime = binding.timeSeekBar.paddingTop + offsetY - binding.nowTime.height / 2
        binding.nowTime.y = centeredTopTime.toFloat()

        val holderParams = binding.nowTime.layoutParams as MarginLayoutParams
        binding.nowTime.layoutParams = holderParams
    }

    /**
     * The compact look: empty 6 sp Rise and Set labels, after which the time text and the now
     * marker are put back in place.
     */
    fun resetTimeLabels() {
        binding.sunset.text = ""
        binding.sunrise.text = ""
        binding.sunrise.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.sunset.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.sunrise.textSize = 6f
        binding.sunset.textSize = 6f
        binding.sunset.setPadding(10, 14, 10, 14)
        binding.sunrise.setPadding(10, 14, 10, 14)
        positionTimeLabel(50)
        // The now marker follows currentDate, the clock, not the bar's selected date.
        moveTimeThumb(DateTimeUtils.minutesOfDay(currentDate), 0)
    }

    /**
     * Places the today marker on the date bar through its top margin.
     */
    fun positionDateThumb(offset: Int) {
        val dateLp = binding.nowDate.layoutParams as MarginLayoutParams
        val height = binding.dateSeekBar.height
        // Days count upward from the bottom. With max 364 and a 728 px bar, a day value of 182
        // gives 728 − 182 × 728 / 364 = 364, and then offset and 50 are added.
        val basePosition = height - (364 - DateTimeUtils.dayOfYear(currentDate)) * height / binding.dateSeekBar.max + offset + 50

        println("thumbPos: $basePosition")
        // Half the marker height is taken off so the marker centers on that point.
        dateLp.topMargin = basePosition - binding.nowDate.height / 2
        binding.nowDate.layoutParams = dateLp
    }

    /**
     * Full labels "01 Jan" and "31 Dec" at 15 sp. clearRangeLabels keeps them visible but empty,
     * at 6 sp.
     */
    fun resetRangeLabels() {
        binding.janDate.text = "01 Jan"
        binding.decDate.text = "31 Dec"
        binding.janDate.textSize = 15f
        binding.decDate.textSize = 15f
        binding.janDate.setPadding(40, 15, 45, 15)
        binding.decDate.setPadding(40, 15, 45, 15)
        binding.janDate.visibility = View.VISIBLE
        binding.decDate.visibility = View.VISIBLE
    }

    fun clearRangeLabels() {
        binding.janDate.text = ""
        binding.decDate.text = ""
        binding.janDate.textSize = 6f
        binding.decDate.textSize = 6f
        binding.janDate.setPadding(10, 14, 10, 14)
        binding.decDate.setPadding(10, 14, 10, 14)
        binding.janDate.visibility = View.VISIBLE
        binding.decDate.visibility = View.VISIBLE
    }

    /**
     * Switches to a picked place: logs it, stores it as the selection, updates the name and
     * favorite state, records the search, resets the zoom and reloads the style. It does not set
     * location, so callers set that first.
     */
    fun selectLocation(dataItem: DataItem) {
        val bundle = Bundle()
        firebaseAnalytics.logEvent("location_searched", bundle)
        FeatureFlags.setSelectedLocation(dataItem)
        this.dataItem = dataItem
        // A DataItem with a null name throws here.
        locationName = dataItem.name!!

        val locationViewModel: LocationViewModel = getLocationViewModel()

        // Favorites match by name only, so two places with the same name count alike.
        isFavorite = locationViewModel.loadFavoriteLocations(
            requireContext()
        ).any { it.name == this.dataItem.name }

        getLocationViewModel().saveRecentSearch(requireContext(), dataItem)
        zoom = 16.0
        binding.txtName.text = locationName

        val mapboxMapInstance = binding.mapView.getMapboxMap()
        // The follow-up work runs in StyleLoadedListener index 0 once the style has loaded.
        mapboxMapInstance.loadStyle(
            mapStyle,
            StyleLoadedListener(this, 0)
        )
    }

    /**
     * location must be set before selectLocation, which does not set it. A missing geometry, lng
     * or lat throws, as does non-numeric text.
     */
    override fun onLocationSelected(it: DataItem, bottomSheetDialog: BottomSheetDialog) {
        location =
            Point.fromLngLat(it.geometry?.lng!!.toDouble(),
                it.geometry!!.lat!!.toDouble())
        selectLocation(it)
        bottomSheetDialog.dismiss()
    }

    /**
     * Sets up the screen for the stored or default point: resolves the zone, loads the map, wires
     * the time bar and sets both bars to now.
     */
    fun loadLocationData() {
        // loadLocationName runs on an IO coroutine, and the DataItem below takes locationName as
        // it stands at that moment, without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            loadLocationName()
        }
        // Creating a new dataItem with timeZoneId and default location data
        dataItem = DataItem(
            timeZoneId,
            locationName,
            Geometry(
                location.longitude().toString(),
                location.latitude().toString(),
            )
        )

        // The item just stored is read back, so location becomes the parsed string form of its own
        // coordinates.
        FeatureFlags.setSelectedLocation(dataItem)
        if (FeatureFlags.getSelectedLocation() != null) {
            location = Point.fromLngLat(FeatureFlags.getSelectedLocation()?.geometry?.lng!!.toDouble(),
                FeatureFlags.getSelectedLocation()?.geometry?.lat!!.toDouble())
        }
        // also stores the zone id in timeZoneId before the Calendar is built from it.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(TimeZones.zoneIdAt(location.latitude(),
            location.longitude())
            .also { timeZoneId = it }))

        // date and currentDate both start as now in the place's zone.
        date = DateTimeUtils.inZone(timeZoneId, calendar.time)
        currentDate = DateTimeUtils.inZone(timeZoneId, calendar.time)

        // The map is loaded only while mapVisible is true.
        if (mapVisible) {
            mapManager.loadMap(mapStyle, location, ActionDispatcher(this, 5))
        }

        // The three marker offsets and lastTimeProgress are shared between TimeSliderTouchListener
        // and TimeSeekListener, so both must be given the same instances.
        val nowOffset = Ref.IntRef()
        val sunriseOffset = Ref.IntRef()
        val sunsetOffset = Ref.IntRef()
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()
        val viewConfiguration = ViewConfiguration.get(requireContext())
        val scaledTouchSlop = viewConfiguration.scaledTouchSlop
        val lastTimeProgress = Ref.IntRef()
        // Seeded before the bar is set to the current minute below.
        lastTimeProgress.element = binding.timeSeekBar.progress

        binding.timeTextView.setOnTouchListener(
            TimeSliderTouchListener(
                this,
                startX,
                startY,
                scaledTouchSlop,
                lastTimeProgress,
                nowOffset,
                sunriseOffset,
                sunsetOffset
            )
        )

        // Gets the same Ref holders as the touch listener above.
        val timeSeekListener = TimeSeekListener(this, lastTimeProgress, nowOffset, sunriseOffset, sunsetOffset)
        binding.timeSeekBar.setOnSeekBarChangeListener(timeSeekListener)

        val calendarInstance = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        val totalMinutes =
            calendarInstance[Calendar.HOUR_OF_DAY] * 60 + calendarInstance[Calendar.MINUTE]
        // For example, 14:30 in the place's zone gives 870.
        binding.timeSeekBar.progress = totalMinutes

        // TimeLayoutListener receives the same minute to apply once the bar is laid out.
        binding.timeSeekBar.viewTreeObserver.addOnGlobalLayoutListener(TimeLayoutListener(this, totalMinutes))

        // Times are computed from date as set above, on a Default coroutine.
        updateSunData(date)
        val calendarInstanceSecondary =
            Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        val year = calendarInstanceSecondary[Calendar.YEAR]
        // Leap years give 365, so progress 0 to max covers 366 days. For example, 2024 and 2000
        // give 365, while 1900 and 2023 give 364.
        binding.dateSeekBar.max = if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 365 else 364
        // Calendar's day of year starts at 1; subtracting 1 makes 1 Jan progress 0 and 31 Dec
        // progress 364 or 365.
        val dayOfYear = calendarInstanceSecondary[Calendar.DAY_OF_YEAR] - 1
        binding.dateSeekBar.progress = dayOfYear

        // Posted to the bar's message queue, so this task runs on the main thread after pending
        // messages, not on the executor.
        binding.dateSeekBar.post(SunUpdateTask(this, 0))
        isFavorite = getLocationViewModel().loadFavoriteLocations(requireContext())
            .any { it.name == dataItem.name }

        // loadAddress runs on an IO coroutine without being awaited.
        CoroutineScope(Dispatchers.IO).launch {
            loadAddress()
        }
    }


    /**
     * Runs updateTimes for the given date on the Default dispatcher, off the main thread, and
     * returns at once.
     */
    fun updateSunData(date: Date) {
        CoroutineScope(Dispatchers.Default).launch {
            updateTimes(
                date
            )
        }
    }

     /**
      * Sets the time bar to the tapped minute, recomputes the time, hides the tapped shortcut and
      * shows the other one.
      */
     fun selectMinute(tapped: TextView, other: View?, minute: Int) {

        binding.timeSeekBar.progress = minute
        updateTimeFromMinutes(minute)
        tapped.visibility = View.GONE
        other?.visibility = View.VISIBLE

        tapped.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        positionTimeLabel(50)
    }


    /**
     * Only SUN_DETAILS has an effect; TIME, MAP and SUN_PANEL return at once.
     */
    fun handleMode(vm: ViewMode) {
        when (vm) {
            ViewMode.TIME, ViewMode.MAP, ViewMode.SUN_PANEL -> {
                return
            }

            ViewMode.SUN_DETAILS -> {
                showSunDataSheet()
                return
            }
        }
    }

    /**
     * Builds and opens the solar details sheet from the fragment's current state.
     */
    fun showSunDataSheet() {

        // The controller gets the fields' values as they are now; reassigning the fragment's
        // fields later does not change what it was given.
        val sunDetails = SunDetailsController(
            requireContext(),
            getLocationViewModel(),
            location,
            timeZoneId,
            date,
            sunAltitude,
            sunAzimuth,
            zoomBase,
            locationName,
            dateText,
            timeText,
            dataItem,
            isFavorite,
            SunSheetCallback(this, 0),
            { ActionDispatcher(this, 6).invoke(it) },
            this
        )

        val sheetContext = sunDetails.context
        // Inflated with the controller's context and no parent, then bound onto the controller.
        val sheetView = LayoutInflater.from(sheetContext).inflate(R.layout.bottom_sheet_sun_data, null, false)
        sunDetails.binding = BottomSheetSunDataBinding.bind(sheetView)

        val bottomSheetDialog = BottomSheetDialog(sheetContext, R.style.BootomSheetDialogTheme)
        bottomSheetDialog.setContentView(sunDetails.binding.root)
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(SunSheetCloseCallback(bottomSheetDialog))

        // The sheet takes almost the whole screen height
        val sheetHeight = (sheetContext.resources.displayMetrics.heightPixels * 0.98).toInt()
        // For example, a 2400 px screen gives 2352 px. The root's layout params exist once
        // setContentView has added it to the sheet.
        val layoutParams = sunDetails.binding.root.layoutParams
        layoutParams.height = sheetHeight
        sunDetails.binding.root.layoutParams = layoutParams

        val sheetBinding = sunDetails.binding
        // Each listener class picks its action from the index; DetailClickListener uses 9 to 19
        // here, each once.
        sheetBinding.view.setOnClickListener(DialogActionListener(14, bottomSheetDialog))
        sheetBinding.favoriteImageView.setOnClickListener(DetailClickListener(sunDetails, 9))
        sheetBinding.imgLocation.setOnClickListener(DetailClickListener(sunDetails, 10))
        sheetBinding.time.setOnClickListener(DetailToggleListener(sunDetails, sheetBinding, 0))
        sheetBinding.date.setOnClickListener(DetailToggleListener(sunDetails, sheetBinding, 1))
        sheetBinding.imgSearch.setOnClickListener(ClickHandler(4, sunDetails, bottomSheetDialog))

        val proBinding = sunDetails.binding
        proBinding.aziPro.setOnClickListener(DetailClickListener(sunDetails, 11))
        proBinding.altiPro.setOnClickListener(DetailClickListener(sunDetails, 12))
        proBinding.proCard.setOnClickListener(DetailClickListener(sunDetails, 13))
        proBinding.mAstroPro.setOnClickListener(DetailClickListener(sunDetails, 14))
        proBinding.mCivilPro.setOnClickListener(DetailClickListener(sunDetails, 15))
        proBinding.mNautPro.setOnClickListener(DetailClickListener(sunDetails, 16))
        proBinding.eAstroPro.setOnClickListener(DetailClickListener(sunDetails, 17))
        proBinding.eCivilPro.setOnClickListener(DetailClickListener(sunDetails, 18))
        proBinding.eNautPro.setOnClickListener(DetailClickListener(sunDetails, 19))

        val infoBinding = sunDetails.binding
        infoBinding.favoriteImageView.setImageResource(
            if (sunDetails.isFavorite) R.drawable.heart_red else R.drawable.heart_white
        )
        infoBinding.date.text = sunDetails.dateText
        infoBinding.time.text = sunDetails.timeText
        infoBinding.txtName.text = sunDetails.locationName
        infoBinding.txtZone.text = sunDetails.timeZoneId
        // Sun times are filled in after the labels above are set.
        sunDetails.updateSunTimes()

        // Premium shows the numeric rows and hides the lock badges; without premium it is the
        // reverse.
        if (FeatureFlags.isPremium()) {
            val point = sunDetails.location
            val latitude = point.latitude().toString()
            val longitude = point.longitude().toString()
            val detailsViewModel = sunDetails.viewModel
            // Weather is fetched only for premium users, with the coordinates passed as strings.
            detailsViewModel.fetchWeather(latitude, longitude)
            // Observed while the sheet is open, so a closed sheet's observer goes with it.
            detailsViewModel.weatherData.observe(
                bottomSheetDialog,
                ObserverAdapter(1, MultiFunction(2, sunDetails))
            )
            val visibilityBinding = sunDetails.binding
            visibilityBinding.proCard.visibility = View.GONE
            visibilityBinding.altiPro.visibility = View.GONE
            visibilityBinding.aziPro.visibility = View.GONE
            visibilityBinding.txtAzimuth.visibility = View.VISIBLE
            visibilityBinding.txtAltitude.visibility = View.VISIBLE
            visibilityBinding.txtAstro.visibility = View.VISIBLE
            visibilityBinding.txtCivil.visibility = View.VISIBLE
            visibilityBinding.txtNaut.visibility = View.VISIBLE
            visibilityBinding.txtECivil.visibility = View.VISIBLE
            visibilityBinding.txtENaut.visibility = View.VISIBLE
            visibilityBinding.txtEAstro.visibility = View.VISIBLE
            visibilityBinding.mAstroPro.visibility = View.GONE
            visibilityBinding.mCivilPro.visibility = View.GONE
            visibilityBinding.mNautPro.visibility = View.GONE
            visibilityBinding.eAstroPro.visibility = View.GONE
            visibilityBinding.eCivilPro.visibility = View.GONE
            visibilityBinding.eNautPro.visibility = View.GONE
        } else {
            val visibilityBinding = sunDetails.binding
            visibilityBinding.proCard.visibility = View.VISIBLE
            visibilityBinding.altiPro.visibility = View.VISIBLE
            visibilityBinding.aziPro.visibility = View.VISIBLE
            visibilityBinding.txtAzimuth.visibility = View.GONE
            visibilityBinding.txtAltitude.visibility = View.GONE
            visibilityBinding.txtAstro.visibility = View.GONE
            visibilityBinding.txtCivil.visibility = View.GONE
            visibilityBinding.txtNaut.visibility = View.GONE
            visibilityBinding.txtECivil.visibility = View.GONE
            visibilityBinding.txtENaut.visibility = View.GONE
            visibilityBinding.txtEAstro.visibility = View.GONE
            visibilityBinding.mAstroPro.visibility = View.VISIBLE
            visibilityBinding.mCivilPro.visibility = View.VISIBLE
            visibilityBinding.mNautPro.visibility = View.VISIBLE
            visibilityBinding.eAstroPro.visibility = View.VISIBLE
            visibilityBinding.eCivilPro.visibility = View.VISIBLE
            visibilityBinding.eNautPro.visibility = View.VISIBLE
        }

        // Sets the controller's pro mode from the same premium flag.
        if (FeatureFlags.isPremium()) {
            val proStateBinding = sunDetails.binding
            proStateBinding.proCard.visibility = View.GONE
            proStateBinding.altiPro.visibility = View.GONE
            proStateBinding.aziPro.visibility = View.GONE
            sunDetails.setProMode(true)
        } else {
            val proStateBinding = sunDetails.binding
            proStateBinding.proCard.visibility = View.VISIBLE
            proStateBinding.altiPro.visibility = View.VISIBLE
            proStateBinding.aziPro.visibility = View.VISIBLE
            sunDetails.setProMode(false)
        }

        val bundle = Bundle()
        sunDetails.firebaseAnalytics.logEvent("viewed_solar_events", bundle)
        bottomSheetDialog.show()
        // Expanded right after show, so the tall sheet opens fully instead of at its peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

     /**
      * Queues a kind-2 SunUpdateTask, which runs after any job already queued.
      */
     fun refreshAsync() {

        executor.execute(SunUpdateTask(this, 2))
    }

     /**
      * Starts DateUpdateCoroutine on the Default dispatcher with a device-zone Calendar of now,
      * and returns at once.
      */
     fun setDayOfYear(dayOfYear: Int) {

        val calendar = Calendar.getInstance()
        CoroutineScope(Dispatchers.Default).launch {
            DateUpdateCoroutine(
                calendar,
                dayOfYear, this@ExploreFragment
            ).run()
        }
    }

    companion object {

        const val DEFAULT_TIME_PROGRESS = 0

        /**
         * Recomputes the zone from location and resets currentDate to now. It then refreshes the
         * sun data for the existing date, the zone label, the date marker and the sun position.
         */
        @JvmStatic
        fun refreshAfterTimeZone(fragment: ExploreFragment) {
            fragment.binding.nowTime.visibility = View.VISIBLE
            fragment.timeZoneId = TimeZones.zoneIdAt(fragment.location.latitude(), fragment.location.longitude())
            val initialCalendar = Calendar.getInstance(TimeZone.getTimeZone(fragment.timeZoneId))
            fragment.currentDate = DateTimeUtils.inZone(fragment.timeZoneId, initialCalendar.time)

            // The selected date is kept as it is; only currentDate was recomputed above.
            fragment.updateSunData(fragment.date)
            fragment.binding.txtZone.text = fragment.timeZoneId
            fragment.positionDateThumb(0)
            fragment.updateSunPosition()
        }

        /**
         * Makes the view visible at alpha 0 and animates it to 1 over 500 ms.
         */
        @JvmStatic
        fun fadeIn(textView: MaterialTextView) {
            textView.visibility = View.VISIBLE
            textView.alpha = 0f
            val fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f)
            fadeIn.duration = 500 // Duration of the animation
            fadeIn.start()
        }

        /**
         * Grows the bar from half to full size around its center in 250 ms; scaleInTimeSeekBar
         * does the same for the time bar.
         */
        @JvmStatic
        fun scaleInDateSeekBar(bar: DateSeekBar) {
            val animation = ScaleAnimation(
                0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 250
            bar.startAnimation(animation)
        }

        @JvmStatic
        fun scaleInTimeSeekBar(bar: TimeSeekBar) {
            val animation = ScaleAnimation(
                0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 250
            bar.startAnimation(animation)
        }
    }
}
