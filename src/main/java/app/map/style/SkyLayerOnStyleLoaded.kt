/*
 * When the style loads, this reads the type of the style layer with id sky and builds a layer
 * wrapper of the matching class bound to that style. It writes the gradient sky properties only
 * when that wrapper is a SkyLayer. The type is unwrapped according to the property's value kind,
 * and anything other than a plain string becomes null and is logged as unknown. The gradient
 * center is read from its ObjectRef only when the style loads. A list placed in the ref after
 * construction but before loading is therefore the one applied.
 */
package app.map.style

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.StylePropertyValueKind
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.ClipLayer
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.HeatmapLayer
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer
import com.mapbox.maps.extension.style.layers.generated.ModelLayer
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.style.layers.generated.RasterParticleLayer
import com.mapbox.maps.extension.style.layers.generated.SkyLayer
import com.mapbox.maps.extension.style.layers.generated.SlotLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.types.StyleTransition
import com.mapbox.maps.extension.style.utils.unwrapToAny
import com.mapbox.maps.extension.style.utils.unwrapToExpression
import com.mapbox.maps.extension.style.utils.unwrapToStyleTransition
import kotlin.jvm.internal.Ref

/**
 * Turns the style's `sky` layer, if there is one, into a gradient sky with the given
 * gradient, gradient center and gradient radius.
 */
internal class SkyLayerOnStyleLoaded(
    private val gradient: Expression,
    private val gradientCenter: Ref.ObjectRef<List<Double>>,
    private val gradientRadius: Double,
) : Style.OnStyleLoaded {
    /**
     * Each call looks the layer up again in the given style and creates a new wrapper for it.
     */
    override fun onStyleLoaded(style: Style) {
        // Lazy, so the source is looked up only for layer types that need one; background, sky,
        // location-indicator and slot never read it.
        val source by lazy { getLayerSource(style, "sky") }
        // Any RuntimeException below, from reading the type or from the checks, leaves layerType
        // null and goes to the unknown-type log.
        val typeProperty = style.getStyleLayerProperty("sky", "type")
        // A type that cannot be read as a string counts as unknown.
        val layerType = (try {
            // The property's value kind decides which unwrap is used, and each branch either
            // yields a string or throws.
            typeProperty.let {
                when (it.kind) {
                    StylePropertyValueKind.CONSTANT -> {
                        val value = it.value.unwrapToAny()
                        // A null constant passes this check and gives a null type, which also ends
                        // in the unknown-type log.
                        if (value != null && value !is String) {
                            throw UnsupportedOperationException(
                                "Requested type ${String::class.java.simpleName} doesn't match ${value::class.java.simpleName}"
                            )
                        }
                        value
                    }
                    StylePropertyValueKind.TRANSITION -> {
                        val value: Any = it.value.unwrapToStyleTransition()
                        // A StyleTransition is never a String, so this check always throws and a
                        // transition-valued type counts as unknown.
                        if (value !is String) {
                            throw IllegalArgumentException(
                                "Requested type ${String::class.java.simpleName} doesn't match ${StyleTransition::class.java.simpleName}"
                            )
                        }
                        value
                    }
                    StylePropertyValueKind.EXPRESSION -> {
                        val value: Any = it.value.unwrapToExpression()
                        // An Expression is never a String, so expression-valued types also always
                        // end as unknown.
                        if (value !is String) {
                            throw IllegalArgumentException(
                                "Requested type ${String::class.java.simpleName} doesn't match ${Expression::class.java.simpleName}"
                            )
                        }
                        value
                    }
                    // A missing or unset type takes this branch, so it is logged as unknown and
                    // the style is left unchanged.
                    StylePropertyValueKind.UNDEFINED -> throw IllegalArgumentException("Property is undefined")
                    else -> throw UnsupportedOperationException("parsing ${it.kind} is not supported yet")
                }
            }
        } catch (e: RuntimeException) {
            null
        }) as String?
        val sky: SkyLayer? = when (layerType) {
            "background" -> BackgroundLayer("sky")
            "fill" -> FillLayer("sky", source as String)
            "line" -> LineLayer("sky", source as String)
            "symbol" -> SymbolLayer("sky", source as String)
            "raster" -> RasterLayer("sky", source as String)
            "circle" -> CircleLayer("sky", source as String)
            "heatmap" -> HeatmapLayer("sky", source as String)
            "fill-extrusion" -> FillExtrusionLayer("sky", source as String)
            "hillshade" -> HillshadeLayer("sky", source as String)
            "sky" -> SkyLayer("sky")
            "location-indicator" -> LocationIndicatorLayer("sky")
            "slot" -> SlotLayer("sky")
            "clip" -> ClipLayer("sky", source as String)
            "model" -> ModelLayer("sky", source as String)
            "raster-particle" -> RasterParticleLayer("sky", source as String)
            else -> {
                // Null types reach this branch too, and the message then reads "Layer type: null
                // unknown."
                MapboxLogger.logE("Mbgl-LayerUtils", "Layer type: $layerType unknown.")
                null
            }
        }?.apply {
            // The wrapper is bound to the style and seeded with the layer's current properties
            // before any of the setProperty calls below.
            delegate = style
            appliedLayerPropertiesValue = style.getStyleLayerProperties("sky").value
        } as? SkyLayer

        // sky is null for unknown types and for every known type other than "sky", because the as?
        // cast drops those wrappers. All four calls then do nothing.
        sky?.setProperty(PropertyValue("sky-type", SkyType.GRADIENT))
        sky?.setProperty(PropertyValue("sky-gradient", gradient))
        sky?.setProperty(PropertyValue("sky-gradient-center", gradientCenter.element))
        sky?.setProperty(PropertyValue("sky-gradient-radius", gradientRadius))
    }
}

/** The id of the source that the style's layer [layerId] draws from. */
private fun getLayerSource(style: Style, layerId: String): String =
    style.getStyleLayerProperty(layerId, "source").value.unwrapToAny() as String
