/*
 * Places the date label beside the date seek bar's thumb and sets its start margin to 25 plus the
 * given offset.
 */
package app.explore

import android.view.ViewGroup

internal class SliderPositionCoroutine(
    private val fragment: ExploreFragment,
    private val marginOffset: Int
) {
    suspend fun run() {
        val currentProgress = 364 - fragment.binding.dateSeekBar.progress
        val parentHeight = fragment.binding.dateSeekBar.height
        val availableHeight =
            parentHeight - fragment.binding.dateSeekBar.paddingTop - fragment.binding.dateSeekBar.paddingBottom
        // Integer math: with max 364, max - (364 - progress) is just progress, so progress 182 on
        // a 700 px track gives thumbY 350. The label's y then centres it on that point. A max of 0
        // would throw here.
        val thumbY = availableHeight * (fragment.binding.dateSeekBar.max - currentProgress) / fragment.binding.dateSeekBar.max

        fragment.binding.dateTextView.y =
            (fragment.binding.dateSeekBar.paddingTop + thumbY - fragment.binding.dateTextView.height / 2).toFloat()
        val layoutParams = fragment.binding.dateTextView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = 25 + marginOffset
        fragment.binding.dateTextView.layoutParams = layoutParams
    }
}
