/*
 * Returns the whole list, or in mode 0 its third element, which must exist and be an Int.
 */
package app.compose.ui

import kotlin.jvm.internal.Lambda

class ListValueProvider(val mode: Int,val list:List<Any?>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when(mode) {
            0 -> list[2] as Int
            else -> list
        }
    }
}
