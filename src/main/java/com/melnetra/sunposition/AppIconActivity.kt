/*
 * Shows a screen of app icon choices, each offered as an image the user can tap. onCreate inflates
 * the layout by hand, looks up every required child with requireView and builds
 * ActivityAppIconBinding from the results. Views that are looked up but not passed to the binding
 * are only checked for presence. Each icon image gets a ClickHandler carrying its own name string,
 * and the back image gets an ActionClickListener. The pro labels are then shown or hidden from
 * FeatureFlags.isPremium(), which needs the binding to be assigned first.
 */
package com.melnetra.sunposition

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.melnetra.sunposition.R
import app.splash.ActionClickListener
import app.splash.ClickHandler
import com.melnetra.sunposition.databinding.ActivityAppIconBinding
import app.prefs.FeatureFlags

class AppIconActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppIconBinding
    val classPrefix = "com.melnetra.sunposition."

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating with a null parent leaves the root unattached until setContentView below adds
        // it to the window.
        val view = layoutInflater.inflate(R.layout.activity_app_icon, null)

        // Finds a child view, failing the same way generated view bindings do when it is absent
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // The result is discarded, so this lookup only makes onCreate fail early with a named ID
        // if the layout lacks the view.
        requireView<ConstraintLayout>(R.id.appBarLayout)
        val gradient1 = requireView<ImageView>(R.id.gradient1)
        val gradient2 = requireView<ImageView>(R.id.gradient2)
        val gradient3 = requireView<ImageView>(R.id.gradient3)
        val gradient4 = requireView<ImageView>(R.id.gradient4)
        requireView<Guideline>(R.id.guideline1)
        val hills1 = requireView<ImageView>(R.id.hills1)
        val hills2 = requireView<ImageView>(R.id.hills2)
        val hills3 = requireView<ImageView>(R.id.hills3)
        requireView<ImageView>(R.id.hills4)
        val iconBlue = requireView<ImageView>(R.id.icon_blue)
        val iconGreen = requireView<ImageView>(R.id.icon_green)
        val iconRed = requireView<ImageView>(R.id.icon_red)
        val iconYellow = requireView<ImageView>(R.id.icon_yellow)
        val imageBack = requireView<ImageView>(R.id.imageBack)
        val minimal1 = requireView<ImageView>(R.id.minimal1)
        val minimal2 = requireView<ImageView>(R.id.minimal2)
        val minimal3 = requireView<ImageView>(R.id.minimal3)
        val minimal4 = requireView<ImageView>(R.id.minimal4)
        val photographers1 = requireView<ImageView>(R.id.photographers1)
        val photographers2 = requireView<ImageView>(R.id.photographers2)
        val photographers3 = requireView<ImageView>(R.id.photographers3)
        val photographers4 = requireView<ImageView>(R.id.photographers4)
        val pro1 = requireView<TextView>(R.id.pro1)
        val pro2 = requireView<TextView>(R.id.pro2)
        val pro3 = requireView<TextView>(R.id.pro3)
        val pro4 = requireView<TextView>(R.id.pro4)
        requireView<TextView>(R.id.textView27)

        // If the layout root is not a ConstraintLayout, the cast throws ClassCastException.
        // Arguments are positional, so their order has to match the binding constructor's
        // parameter order.
        binding = ActivityAppIconBinding(
            view as ConstraintLayout,
            gradient1,
            gradient2,
            gradient3,
            gradient4,
            hills1,
            hills2,
            hills3,
            iconBlue,
            iconGreen,
            iconRed,
            iconYellow,
            imageBack,
            minimal1,
            minimal2,
            minimal3,
            minimal4,
            photographers1,
            photographers2,
            photographers3,
            photographers4,
            pro1,
            pro2,
            pro3,
            pro4,
        )

        setContentView(view)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen decorations, so the
        // content can draw under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The tap on the back image is handed to ActionClickListener along with this activity.
        binding.imageBack.setOnClickListener(
            ActionClickListener(
                12,
                this
            )
        )

        // Each entry pairs a tappable image with the name its handler receives. hills4 has no
        // entry, so it gets no click listener here. The keys are distinct views, so no entry
        // overwrites another.
        val map = mapOf(
            binding.iconYellow to "YellowIcon",
            binding.iconGreen to "GreenIcon",
            binding.iconBlue to "BlueIcon",
            binding.iconRed to "RedIcon",
            binding.gradient1 to "G1Icon",
            binding.gradient2 to "G2Icon",
            binding.gradient3 to "G3Icon",
            binding.gradient4 to "G4Icon",
            binding.minimal1 to "M1Icon",
            binding.minimal2 to "M2Icon",
            binding.minimal3 to "M3Icon",
            binding.minimal4 to "M4Icon",
            binding.photographers1 to "P1Icon",
            binding.photographers2 to "P2Icon",
            binding.photographers3 to "P3Icon",
            binding.photographers4 to "P4Icon",
            binding.hills1 to "H1Icon",
            binding.hills2 to "H2Icon",
            binding.hills3 to "H3Icon"
        )

        // Inside this lambda the destructured view parameter shadows the inflated root of the same
        // name.
        map.forEach { (view, iconName) ->
            view.setOnClickListener(
                ClickHandler(
                    ZERO_VALUE,
                    this,
                    iconName
                )
            )
        }
        // This must run after binding is assigned, because updateProVisibility reads the pro
        // labels through it.
        updateProVisibility()
    }

    companion object {
        /**
         * Passed as the first constructor argument of every icon ClickHandler.
         */
        const val ZERO_VALUE = 0
    }

    // The "pro" labels are hidden for pro users
    private fun updateProVisibility() {
        // This private method is called only from onCreate, so a premium change while the screen
        // is open shows up only after the activity is recreated.
        val isVisible = !FeatureFlags.isPremium()
        binding.pro1.isVisible = isVisible
        binding.pro2.isVisible = isVisible
        binding.pro3.isVisible = isVisible
        binding.pro4.isVisible = isVisible
    }

}
