/*
 * A shared wait used by the screen and worker checks. It lets both delayed main-thread tasks and
 * background threads make progress between checks of the condition.
 */
package support

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, moving its clock on 25 ms a step, until [condition] holds (work on other
 * threads gets time to finish), or gives up after 10 s.
 */
fun waitFor(condition: () -> Boolean): Boolean {
    repeat(400) {
        // Moves the looper clock forward by 25 ms, so tasks posted with a delay also come due. The
        // real sleep gives other threads time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        if (condition()) return true
        Thread.sleep(25)
    }
    // One last check after the final sleep. On timeout it returns false instead of throwing, and
    // callers decide whether to assert.
    return condition()
}
