/*
 * Opens MainActivity through Robolectric and hands back both the activity and its Explore fragment
 * once that fragment has built its view, for checks that need the page ready.
 */
package support

import app.explore.ExploreFragment
import com.melnetra.sunposition.MainActivity
import org.robolectric.Robolectric

/** Starts MainActivity and waits until its Explore page has its view. */
fun startExplore(): Pair<MainActivity, ExploreFragment> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    var explore: ExploreFragment? = null
    waitFor {
        // A fragment can be added before onCreateView runs, so only one with a view counts.
        explore = activity.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().firstOrNull { it.view != null }
        explore != null
    }
    // If the wait timed out, explore is still null and the !! throws.
    return activity to explore!!
}
