/*
 * Paints a fill beneath a node's content: a color, then a brush at `alpha`, each limited either to
 * the whole draw area or to the outline that `shape` gives for the current size and layout
 * direction. drawPainter is the only drawing entry point, and it ends by drawing the content. The
 * four cache fields form one key-and-value pair that drawPainter refreshes and onReset clears. The
 * outline is rebuilt only when the key changes, and that rebuild runs inside
 * NodeActions.observeReads.
 */
package app.ui

import common.Packing
import drawing.DrawDefaults
import drawing.DrawScope
import drawing.FillStyle
import geometry.CornerRadii
import geometry.Sizes
import graphics.Brush
import graphics.Colors
import graphics.GenericOutline
import graphics.Outline
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.Shape
import kotlin.jvm.internal.Ref
import modifier.ModifierNode
import node.DrawNode
import node.LayoutDrawScope
import node.ObserverNode
import offsets.Offsets
import puck.NodeActions
import support.NetworkUtils
import unit.Direction

/**
 * Draws a background color and/or brush filled to `shape`, then the content on top.
 */
class BackgroundNode(
    var color: Long,
    var brush: Brush?,
    var alpha: Float,
    var shape: Shape
) : ModifierNode(), DrawNode, ObserverNode {

    // Packed unspecified size, so the outline is computed on the first draw.
    var lastSize: Long = 9205357640488583168L
    /**
     * Starts as null, so the first shaped draw fails the direction part of the key check as well
     * as the size part.
     */
    var layoutDirection: Direction? = null
    /**
     * Holds the outline from the last shaped draw, which a cache hit returns instead of building a
     * new one.
     */
    var cachedOutline: Outline? = null
    /**
     * Compared with `shape` by equals, so a new shape instance that equals the last one still
     * reuses the cached outline.
     */
    var lastShape: Shape? = null

    /**
     * Clearing the cache key makes the next draw rebuild the outline.
     */
    override fun onReset() {
        lastSize = 9205357640488583168L
        layoutDirection = null
        cachedOutline = null
        lastShape = null

        // The fields are cleared before the draw is invalidated, so the next draw finds an
        // unspecified size and a null key and builds a new outline.
        NodeActions.invalidateDraw(this)
    }

    /**
     * Picks one of two paths: a direct full-area fill for the exact rectangle instance, or an
     * outline-based fill for every other shape, including one that merely equals the rectangle.
     */
    override fun drawPainter(drawScope: DrawScope) {
        // Rectangles are filled directly, so no outline is built and the outline cache is left
        // unchanged.
        if (shape === NetworkUtils.rectangle) {
            if (!Colors.same(color, Colors.unspecified)) {
                // Fills the whole draw area, which is why the rectangle shape needs no outline at
                // all.
                DrawDefaults.fillRectWithColor(drawScope, color, 0L, 0F, 126)
            }
            // Drawn second, so the brush lies over the color fill, and `alpha` is passed only to
            // this call.
            brush?.let { brush ->
                DrawDefaults.fillRectWithBrush(drawScope, brush, 0L, 0L, alpha, null, 118)
            }
        } else {
            // The cached outline is reused only when size, layout direction and shape all match
            // the last draw.
            val outlineRef = Ref.ObjectRef<Outline?>()
            // The cast throws ClassCastException for any other DrawScope, so shaped draws require
            // a LayoutDrawScope, just as the final drawContent call does.
            val layoutScope = drawScope as LayoutDrawScope

            // The outline is reused while size, layout direction and shape stay the same.
            if (Sizes.same(layoutScope.size(), lastSize) &&
                layoutScope.layoutDirection == layoutDirection &&
                lastShape == shape
            ) {
                // A match implies an earlier draw stored an outline, because the initial
                // unspecified size never equals a real size.
                outlineRef.element = cachedOutline!!
            } else {
                // Reads made while building the outline are observed by this node.
                NodeActions.observeReads(this, DispatchLambda(outlineRef, this, layoutScope, 0))
            }

            // The cache key and outline are refreshed on every draw, including cache hits.
            cachedOutline = outlineRef.element
            lastSize = layoutScope.size()
            layoutDirection = layoutScope.layoutDirection
            lastShape = shape

            // The !! requires that either the cached value or the observed build left an outline
            // in outlineRef. A null there ends the draw with a NullPointerException before
            // anything is painted.
            val outline = outlineRef.element!!
            // One fill style is shared by every color and brush draw below.
            val fill = FillStyle.instance

            // An unspecified color is skipped; a color is drawn at full alpha, and `alpha` applies
            // only to the brush.
            if (!Colors.same(color, Colors.unspecified)) {
                when (outline) {
                    is RectangleOutline -> {
                        // The rect gives four edges, but the draw takes a top-left offset and a
                        // size. For example, left 10, top 20, right 110, bottom 70 gives offset
                        // (10, 20) and size 100 by 50.
                        val rect = outline.rect

                        layoutScope.drawColorRect(
                            color,
                            Offsets.of(rect.left, rect.top),
                            Packing.size(rect.right - rect.left, rect.bottom - rect.top),
                            1.0F,
                            fill,
                            null,
                            3
                        )
                    }
                    is RoundedOutline -> {
                        val path = outline.path

                        // A rounded outline without a path is drawn as a round rect using the x
                        // radius for both axes.
                        if (path == null) {
                            val roundRect = outline.roundRect
                            // Example: a corner radius with x 8 and y 4 is drawn with radii 8 and
                            // 8.
                            val radius = CornerRadii.x(roundRect.cornerRadius)

                            layoutScope.drawColorRoundRect(
                                color,
                                Offsets.of(roundRect.left, roundRect.top),
                                Packing.size(roundRect.right - roundRect.left, roundRect.bottom - roundRect.top),
                                Packing.cornerRadius(radius, radius),
                                fill,
                                1.0F,
                                null,
                                3
                            )
                        } else {
                            // A path, when present, takes precedence, so the round rect is read
                            // only when the path is null.
                            layoutScope.drawColorPath(path, color, 1.0F, fill, null, 3)
                        }
                    }
                    else -> {
                        if (outline !is GenericOutline) {
                            // Outline types other than rectangle, rounded and generic cannot be
                            // drawn.
                            throw androidx.fragment.app.f0_2()
                        }
                        // Drawn through its path with the same call used for rounded outlines that
                        // have one.
                        layoutScope.drawColorPath(outline.path, color, 1.0F, fill, null, 3)
                    }
                }
            }

            // The brush is painted after the color, so it is layered over it.
            brush?.let { brush ->
                when (outline) {
                    is RectangleOutline -> {
                        val rect = outline.rect

                        // Same geometry as the color rect, except that `alpha` replaces the fixed
                        // 1.0.
                        layoutScope.drawBrushRect(
                            brush,
                            Offsets.of(rect.left, rect.top),
                            Packing.size(rect.right - rect.left, rect.bottom - rect.top),
                            alpha,
                            fill,
                            null,
                            3
                        )
                    }
                    is RoundedOutline -> {
                        val path = outline.path

                        if (path == null) {
                            val roundRect = outline.roundRect
                            val radius = CornerRadii.x(roundRect.cornerRadius)

                            layoutScope.drawBrushRoundRect(
                                brush,
                                Offsets.of(roundRect.left, roundRect.top),
                                Packing.size(roundRect.right - roundRect.left, roundRect.bottom - roundRect.top),
                                Packing.cornerRadius(radius, radius),
                                alpha,
                                fill,
                                null,
                                3
                            )
                        } else {
                            layoutScope.drawBrushPath(path, brush, alpha, fill, null, 3)
                        }
                    }
                    else -> {
                        // This is reached only when the color was unspecified, because otherwise
                        // the color branch would already have thrown for the same outline.
                        if (outline !is GenericOutline) {
                            throw androidx.fragment.app.f0_2()
                        }
                        layoutScope.drawBrushPath(outline.path, brush, alpha, fill, null, 3)
                    }
                }
            }
        }
        (drawScope as LayoutDrawScope).drawContent()
    }
}
