/*
 * Hosts the main screen, which holds two pages (ExploreFragment, then ShadesFragment) in a
 * ViewPager2 that cannot be swiped. Tab labels and the settings image each send clicks to
 * MainActivityClickListener with a distinct code. onCreate sets up analytics, a transparent
 * edge-to-edge status bar and a remote config fetch, and builds the binding by hand before wiring
 * up the pager. It then handles launch-time prompts: an in-app review request on every launch
 * after the first, and a feedback sheet at set open counts until feedback is recorded. Back
 * presses go through MultiFunction. A denied permission for request 1 shows a bottom sheet instead
 * of opening ReminderActivity.
 */
package com.melnetra.sunposition

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import com.melnetra.sunposition.databinding.ActivityMainBinding
import com.melnetra.sunposition.databinding.BottomSheetNpsBinding
import app.prefs.AppPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.melnetra.sunposition.R
import app.splash.MultiFunction
import app.splash.showNpsSheet
import app.splash.PermissionDialogClickListener
import app.splash.MainActivityClickListener
import app.splash.TabHighlightAnimatorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.explore.ExploreFragment
import app.explore.ShadesFragment
import app.splash.TaskCompletionListener
import app.map.ItemsFragmentAdapter
import app.forecast.LocationViewModel
import app.forecast.PromoViewModel
import app.splash.PageChangeCallback

class MainActivity : AppCompatActivity() {


    // The sheet dialog that holds the feedback (NPS) sheet
    @JvmField
    val npsSheetDialog: Lazy<BottomSheetDialog> = lazy {
        // lazy defers creation to the first read of value, by which point the activity has been
        // fully constructed.
        BottomSheetDialog(this, R.style.BootomSheetDialogTheme)
    }

    lateinit var binding: ActivityMainBinding
    private lateinit var pagerAdapterFragment: ItemsFragmentAdapter
    /**
     * This class never assigns it, so reading it before something else sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var npsBinding: BottomSheetNpsBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    // Time of the last back press that showed the exit hint
    var lastTimePress = 0L

    /**
     * ViewModelLazy resolves the model from this activity's ViewModelStore on first access, so the
     * same instance survives configuration changes.
     */
    private val locationViewModelHolder: Lazy<LocationViewModel> =
        ViewModelLazy(
            LocationViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        )

    val promoViewModelHolder: Lazy<PromoViewModel> =
        ViewModelLazy(
            PromoViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        )

    fun getLocationViewModel(): LocationViewModel = locationViewModelHolder.value

    private var startPage = "explore_page"

    /**
     * Each pair becomes a string extra, and a repeated key keeps its last value. For example,
     * logEvent("tab", "name" to "ar") logs "tab" with {name=ar}. firebaseAnalytics is lateinit, so
     * this works only after onCreate has set it.
     */
    fun logEvent(eventName: String, vararg params: Pair<String, String>) {
        val bundle = Bundle()
        params.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Combined with the transparent status bar below, these flags let the layout draw behind
        // the status bar while keeping insets stable.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // An unmodified builder keeps the library's default fetch settings.
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is registered against this activity, so Tasks drops it once the activity
        // stops.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, TaskCompletionListener(1, this, remoteConfig))

        val mainView = layoutInflater.inflate(R.layout.activity_main, null)

        // Finds a child view, failing the same way generated view bindings do when it is absent
        fun <T : View> requireView(id: Int): T =
            mainView.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + mainView.resources.getResourceName(id)
                )

        val ar = requireView<TextView>(R.id.ar)
        val explore = requireView<TextView>(R.id.explore)
        val imgSettings = requireView<ImageView>(R.id.img_settings)
        val pager = requireView<ViewPager2>(R.id.pager)
        val radioGroup = requireView<LinearLayout>(R.id.radioGroup)
        val shade = requireView<TextView>(R.id.shade)

        binding = ActivityMainBinding(
            mainView as CoordinatorLayout,
            explore,
            ar,
            imgSettings,
            pager,
            radioGroup,
            shade
        )
        setContentView(binding.root)

        // Position 0 is the explore page and position 1 is the shades page.
        val fragList: ArrayList<Fragment> = arrayListOf(
            ExploreFragment(),
            ShadesFragment(),
        )

        pagerAdapterFragment = ItemsFragmentAdapter(supportFragmentManager, lifecycle)
        binding.pager.run {
            adapter = pagerAdapterFragment
            // Swiping is off, so the page changes only through setCurrentItem calls. With two
            // pages, a limit of 1 keeps both fragments created.
            isUserInputEnabled = false
            offscreenPageLimit = 1
            registerOnPageChangeCallback(
                PageChangeCallback(
                    2,
                    this@MainActivity
                )
            )
        }
        // The list is assigned after the adapter is attached, so notifyDataSetChanged is what
        // makes the pager pick up the fragments.
        pagerAdapterFragment.items = fragList
        pagerAdapterFragment.notifyDataSetChanged()
        // Passing false jumps to the explore page without a scroll animation.
        binding.pager.setCurrentItem(
            0,
            false
        )


        // The second argument tells the shared listener which view was tapped: 2 for settings, 3
        // for explore, 4 for ar and 5 for shade.
        binding.imgSettings.setOnClickListener(
            MainActivityClickListener(
                this,
                2
            )
        )
        binding.explore.setOnClickListener(
            MainActivityClickListener(
                this,
                3
            )
        )
        binding.ar.setOnClickListener(
            MainActivityClickListener(
                this,
                4
            )
        )
        binding.shade.setOnClickListener(
            MainActivityClickListener(
                this,
                5
            )
        )


        // On the very first launch this reads the default false, and the write below then sets
        // true. The review flow is therefore requested on every later launch, and Play decides
        // whether to show it.
        if (AppPrefs.prefs.getBoolean("firstOpen", false)) {
            val reviewManager = ReviewManagerFactory.create(this)
            reviewManager.requestReviewFlow().addOnCompleteListener {
                // Without the Play Store the request fails, and there is no review to launch.
                if (it.isSuccessful) reviewManager.launchReviewFlow(this, it.result)
            }
        }

        AppPrefs.prefs.edit().putBoolean("firstOpen", true).apply()

        val sharedPref = AppPrefs.prefs
        val isFeedbackProvided = sharedPref.getBoolean("feedback_done", false)

        if (!isFeedbackProvided) {
            // The open counter lives in a separate preferences file from AppPrefs.
            val appSharedPref = getSharedPreferences("Sunday", Context.MODE_PRIVATE)
            val appOpenCount = appSharedPref.getInt("AppOpenCount", 0)
            // The count is read before it is incremented. A stored 15 therefore means the 16th
            // launch without feedback: the sheet shows and 16 is saved. Launches 21 and 26 repeat
            // this, and later ones never do.
            if (appOpenCount in listOf(15, 20, 25)) {
                CoroutineScope(Dispatchers.Main).launch {
                    showNpsSheet()
                }
            }

            appSharedPref.edit().putInt("AppOpenCount", appOpenCount + 1).apply()
        }
        // Registering a callback replaces the default back behaviour. Inside the lambda, this is
        // the OnBackPressedCallback, which MultiFunction receives when invoked.
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = {
                MultiFunction(
                    ZERO_VALUE,
                    this@MainActivity
                )(this)
            }
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // grantResults can be empty when the request is interrupted, so it is checked before index
        // 0 is read.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, ReminderActivity::class.java))
            } else {
                val bottomSheetDialog = BottomSheetDialog(this, R.style.BootomSheetDialogTheme)
                bottomSheetDialog.setContentView(R.layout.permission_location)
                // If the layout lacks allowCard, this is null and the sheet still shows, but
                // without a click handler.
                val allowCard = bottomSheetDialog.findViewById<MaterialCardView>(R.id.allowCard)
                allowCard?.setOnClickListener(PermissionDialogClickListener(bottomSheetDialog, this, 0))
                bottomSheetDialog.show()
            }
        }
    }

    /** Called when a sheet closes before the app sends the user elsewhere; nothing to undo here. */
    fun onDialogDismissed() {
    }

    /** Called before the settings open another app or a browser tab; nothing to save here. */
    fun onLeavingApp() {
    }

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun animateLabels(view1: TextView, view2: TextView, view3: TextView) {
            val items = listOf(
                Pair(view1, view1.x),
                Pair(view2, view2.x),
                Pair(view3, view3.x)
            )
            val animatorSet = AnimatorSet()
            animatorSet.run {
                duration = 300
                addListener(TabHighlightAnimatorListener(items.toMap()))
                start()
            }
        }
    }

}
