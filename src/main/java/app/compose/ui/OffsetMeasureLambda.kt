package app.compose.ui

import i1.a
import i1.b_2
import kotlin.jvm.internal.Lambda
import lazylayout.ItemMeasureScope
import lazylayout.ItemMeasureScopeImpl
import measure.PageMeasure
import scroll.animation.ScrollMotion
import uj.Function1

class OffsetMeasureLambda(
    val layoutSource: ItemMeasureScope,
    val constraints: Long,
    val state: PageItemProvider,
    val spacing: Long,
    val textStyle: ScrollMotion,
    val density: a,
    val fontFamilyResolver: b_2,
    val softWrap: Boolean,
    val maxLines: Int,
    val mode: Int
) : Lambda<MeasuredItem>(1), Function1<Int,MeasuredItem>{
    /**
     * Measures the item at index with the stored constraints and spacing, in the scope's layout
     * direction. The scope must be an ItemMeasureScopeImpl, or the cast throws.
     */
    fun layoutAt(index: Int):MeasuredItem{return when(mode){
        0->{PageMeasure.measureAt(layoutSource,index,constraints,state,spacing,textStyle, density, fontFamilyResolver,(layoutSource as ItemMeasureScopeImpl).layoutDirection,softWrap, maxLines) }
        else->{ PageMeasure.measureAt(layoutSource,index,constraints,state,spacing,textStyle, density, fontFamilyResolver,(layoutSource as ItemMeasureScopeImpl).layoutDirection,softWrap, maxLines) }
        }
    }

    override operator fun invoke(p1: Int): MeasuredItem {
        return when(mode){
            0->{ layoutAt(p1) }
            else->{ layoutAt(p1) }
        }
    }
}
