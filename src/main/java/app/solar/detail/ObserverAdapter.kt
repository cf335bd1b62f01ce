/*
 * Wraps a lambda as a LiveData observer; each value, null included, goes to action, and its return
 * is ignored.
 */
package app.solar.detail

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to [action] (kind 1: the weather shown in the sun details sheet). */
class ObserverAdapter(val kind: Int, private val action: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action(value)
    }
}
