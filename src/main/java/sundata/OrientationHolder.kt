/*
 * Creates one OrientationSource when constructed and exposes it to Java as a field.
 */
package sundata

import android.content.Context

/** Holds the explore screen's orientation source and the context it reads the sensors in. */
class OrientationHolder(@JvmField val context: Context) {
    @JvmField
    val source = OrientationSource(context)
}
