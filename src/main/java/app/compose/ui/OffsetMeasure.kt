package app.compose.ui

import collections.EmptyMapping
import kotlin.jvm.internal.Lambda
import lazylayout.ItemMeasureScope
import lazylayout.ItemMeasureScopeImpl
import pager.PagerLayout
import uj.Function1
import uj.Function3

class OffsetMeasure(val source: ItemMeasureScope, val offset:Long, val dx: Int, val dy: Int) : Lambda<Any>(3), Function3<Int, Int, Function1<*,*>, Any>
{
    override fun invoke(p1: Int, p2: Int, p3: Function1<*,*>): Any {
        // Offsets are added before constraining, so width 100 with dx 16 is constrained as 116.
        val real_p1 = p1+dx;val real_p2 = p2+dy
        val u = PagerLayout.constrainWidth(real_p1, offset)
        val t = PagerLayout.constrainHeight(real_p2, offset)
        val native = source as ItemMeasureScopeImpl
        return native.layout(u, t, EmptyMapping.INSTANCE, p3)
    }
}
