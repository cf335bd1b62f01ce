package util.executor

import android.os.Process
import kotlin.jvm.internal.h0_2

/**
 * Mode 0 logs any Exception from the task; mode 1 lets it propagate and first resets the running
 * thread's priority.
 */
class TaskRunnable : Runnable {
    val mode: Int
    val task: Runnable

    /**
     * Constructor
     *
     * @param task     A [Runnable] task
     */
    constructor(task: Runnable) {
        mode = 0
        this.task = task
    }

    /**
     * Constructor
     *
     * @param task     A [Runnable] task
     * @param mode     Only selects this variant; its value is not used.
     */
    constructor(task: Runnable, mode: Int) {
        this.mode = 1
        this.task = task
    }

    override fun run() {
        when (mode) {

            // Failures are logged instead of being propagated
            0 -> try {
                task.run()
            } catch (e: Exception) {
                h0_2.o("Executor", "Background execution failure.", e)
            }

            // Runs the task at the default thread priority
            else -> {
                // This changes the priority of the calling thread itself, and it stays set after
                // the task ends.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
                task.run()
            }
        }
    }
}
