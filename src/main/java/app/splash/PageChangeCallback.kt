/*
 * A pager callback that moves the tab highlight to the selected page's label.
 */
package app.splash

import androidx.viewpager2.widget.ViewPager2
import com.melnetra.sunposition.MainActivity

/**
 * Pager callback of the main screen (kind 2): when a page is selected, its tab label gets the
 * highlight. Page 0 is Explore, page 1 Shades.
 */
class PageChangeCallback(private val kind: Int, private val activity: MainActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Read at each selection, so the activity's binding must exist by then.
        val binding = activity.binding
        // The selected page's label goes first; it is the one highlighted.
        if (position == 0) {
            MainActivity.animateLabels(binding.explore, binding.ar, binding.shade)
        } else {
            // Any page other than 0 highlights Shades; the AR label is never the selected one
            // here.
            MainActivity.animateLabels(binding.shade, binding.explore, binding.ar)
        }
    }
}
