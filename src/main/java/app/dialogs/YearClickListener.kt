/*
 * A listener made with any kind other than 2 ignores clicks.
 */
package app.dialogs

import android.view.View
import app.explore.ExploreFragment

/**
 * The "31 Dec" label of the explore date slider (kind 2): chooses the last day of [year], progress
 * 365 in a leap year and 364 otherwise, as the slider counts days from 0.
 */
class YearClickListener(
    private val year: Int,
    private val kind: Int,
    private val fragment: ExploreFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 2) return
        // Gregorian rule: 2024 and 2000 are leap years and give 365, while 1900 is divisible by
        // 100 but not by 400 and gives 364.
        val leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
        fragment.selectDay(if (leap) 365 else 364)
    }
}
