// Stand-in for the Mapbox style DSL's value unwrapping (see com.mapbox.maps.MapView): a stored
// value is read back as what was put in.
package com.mapbox.maps.extension.style.utils

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.types.StyleTransition

fun Value.unwrapToAny(): Any? = contents

/**
 * A non-Expression value throws here; Mapbox converts it.
 */
fun Value.unwrapToExpression(): Expression = contents as Expression

fun Value.unwrapToStyleTransition(): StyleTransition = contents as StyleTransition
