/*
 * Supplies a zero-argument factory that creates an IndexedState for its index.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class IndexedFactory(val index: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return IndexedState(index)
    }
}
