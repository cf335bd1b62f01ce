/*
 * Lays out an item grown by fixed offsets: width plus dx and height plus dy pass through the
 * constrain helpers with the stored constraints, then go to layout with an empty mapping.
 */
package app.compose.ui

import collections.EmptyMapping
import kotlin.jvm.internal.Lambda
import lazylayout.ItemMeasureScope
import lazylayout.ItemMeasureScopeImpl
import pager.PagerLayout

class OffsetMeasure(val source: ItemMeasureScope, val constraints:Long, val dx: Int, val dy: Int) : Lambda<Any>(3), Function3<Int, Int, Function1<*,*>, Any>
{
    override fun invoke(width: Int, height: Int, placementBlock: Function1<*,*>): Any {
        // For example, width 100 with dx 16 hands 116 to constrainWidth.
        val constrainedWidth = PagerLayout.constrainWidth(width+dx, constraints)
        val constrainedHeight = PagerLayout.constrainHeight(height+dy, constraints)
        return (source as ItemMeasureScopeImpl).layout(constrainedWidth, constrainedHeight, EmptyMapping.INSTANCE, placementBlock)
    }
}
