/*
 * Turns page measurement into a function from index to MeasuredItem. Every argument except the
 * index is captured at construction and handed to PageMeasure.measureAt on each call, together
 * with the scope's layout direction.
 */
package app.compose.ui

import i1.a
import i1.b_2
import kotlin.jvm.internal.Lambda
import lazylayout.ItemMeasureScope
import lazylayout.ItemMeasureScopeImpl
import measure.PageMeasure
import scroll.animation.ScrollMotion

class OffsetMeasureLambda(
    val measureScope: ItemMeasureScope,
    val constraints: Long,
    val itemProvider: PageItemProvider,
    val pageOffset: Long,
    val orientation: ScrollMotion,
    val horizontalAlignment: a,
    val verticalAlignment: b_2,
    val reverseLayout: Boolean,
    val pageAvailableSize: Int,
    val mode: Int
) : Lambda<MeasuredItem>(1), Function1<Int,MeasuredItem>{
    /**
     * Measures the item at index with the stored constraints and pageOffset, in the scope's layout
     * direction. The scope must be an ItemMeasureScopeImpl, or the cast throws.
     */
    fun layoutAt(index: Int):MeasuredItem{return when(mode){
        // layoutDirection is read from the scope on each call rather than captured, so a direction
        // change shows up in the next measurement.
        0->{PageMeasure.measureAt(measureScope,index,constraints,itemProvider,pageOffset,orientation, horizontalAlignment, verticalAlignment,(measureScope as ItemMeasureScopeImpl).layoutDirection,reverseLayout, pageAvailableSize) }
        else->{ PageMeasure.measureAt(measureScope,index,constraints,itemProvider,pageOffset,orientation, horizontalAlignment, verticalAlignment,(measureScope as ItemMeasureScopeImpl).layoutDirection,reverseLayout, pageAvailableSize) }
        }
    }

    /**
     * Nothing is cached here, so asking for the same index twice measures it twice.
     */
    override operator fun invoke(p1: Int): MeasuredItem {
        return when(mode){
            0->{ layoutAt(p1) }
            else->{ layoutAt(p1) }
        }
    }
}
