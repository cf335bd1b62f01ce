/*
 * Bundles many unrelated zero-argument callbacks into one class. Each instance holds up to three
 * captured values and an integer kind, and invoke uses kind to choose a behaviour, casting the
 * captured values to whatever types that branch expects. Kinds that produce a value are handled
 * inline in invoke. Kinds that only cause side effects go through invokeUnit, so invoke returns
 * Unit for them, and every kind outside 0..13 goes through invokeList. A kind has to match the
 * types that were actually captured; otherwise the casts throw ClassCastException.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import animators.AnchorAnimator
import animators.BearingAnimator
import animators.CameraAnimator
import animators.CenterAnimator
import animators.PaddingAnimator
import animators.PitchAnimator
import animators.ZoomAnimator
import arrays.ArrayLookup
import attach.AttachStateListener
import bringintoview.BringIntoViewResponder
import camera.CameraAnimations
import camera.CameraAnimatorType
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.geofencing.MapGeofencingConsent
import com.mapbox.maps.module.MapTelemetry
import deserialized.DeserializedMember
import descriptors.ClassDescriptor
import drawing.DrawScope
import errors.ReflectionInternalError
import focus.PlacementLambdas
import graphics.Canvas
import graphics.Outline
import http.Address
import http.Handshake
import http.PinChecker
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layer.GraphicsLayer
import layout.Coordinates
import lazy.IntervalItemProvider
import mapsetup.MapInitializer
import mapsetup.MapServices
import metadata.DeserializationComponents
import node.Coordinator
import node.LayoutDelegate
import node.LayoutDrawScope
import node.LayoutNode
import node.LookaheadScopeDelegate
import node.PassDelegate
import platform.AndroidUriHandler
import platform.ContainerListener
import platform.HostView
import platform.UriHandler
import proto.AbstractMessageParser
import reflection.ClassImpl
import reflection.ReflectClass
import reflection.ReflectUtil
import scrolling.ContentInView
import sheet.ExpandSheetTask
import sheet.HideSheetCompletion
import sheet.HideSheetTask
import sheet.SheetState
import sheet.SheetValue
import state.ValueState
import text.AnnotatedRange
import text.ClickableLink
import text.Link
import text.UrlLink
import types.TypeRef
import unit.IntSizes

/**
 * Lambda<Any?>(0) records an arity of zero to match Function0. Only the branch selected by kind
 * reads the three constructor values, so values that branch does not use are never cast.
 */
class DispatchLambda(val receiver: Any?, val argument: Any?, val captured: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kinds 0, 3, 4, 6, 7, 8, 10 and 11 run through invokeUnit, and any kind not in 0..13 falls
     * through to invokeList.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> invokeUnit()
        // The two state values and the captured function's result are read at call time, so each
        // invoke builds the provider from the current state.
        1 -> IntervalItemProvider(
            (receiver as ValueState<*>).value as uj.n_2,
            (argument as ValueState<*>).value as Function1<*, *>,
            ((captured as Function0<*>).invoke() as Number).toInt()
        )

        2 -> {
            val scope = receiver as BringIntoViewResponder
            // If no rectangle is found, the branch returns null without reading the responder or
            // checking the viewport.
            val request = BringIntoViewResponder.localRect(scope, argument as Coordinates, captured as Function0<*>)
            if (request == null) null else {
                val node = scope.responder as ContentInView

                // A viewport size equal to the packed zero means the parents have not been placed
                // yet, so no offset can be computed and check throws IllegalStateException with
                // this message.
                check(!IntSizes.same(node.viewportSize, 0L)) { "Expected BringIntoViewRequester to not be used before parents are placed." }

                // Flipping both sign bits negates the packed offset.
                request.translate(node.relocationOffset(request, node.viewportSize) xor -0x7fffffff80000000L)
            }
        }

        3 -> invokeUnit()
        4 -> invokeUnit()
        5 -> {
            // The expand coroutine is launched only when the drag state's confirmation callback
            // accepts Expanded, and the branch returns true whether or not it was accepted.
            if ((receiver as SheetState).dragState.confirmValueChange.invoke(SheetValue.Expanded) as Boolean) {
                (argument as CoroutineScope).launch(
                    block = ExpandSheetTask(captured as SheetState, null) as suspend CoroutineScope.() -> Unit
                )
            }
            true
        }

        6 -> invokeUnit()
        7 -> invokeUnit()
        8 -> invokeUnit()
        // Combines the initializer's map context with the telemetry and geofencing consent passed
        // in.
        9 -> MapServices((receiver as MapInitializer).mapContext, argument as MapTelemetry, captured as MapGeofencingConsent)
        10 -> invokeUnit()
        11 -> invokeUnit()
        12 -> {
            // Resolves the supertype to its declaration and then to a Java Class, so its generic
            // Type can be read through Java reflection. A declaration that is not a class, or a
            // class that cannot be mapped, raises ReflectionInternalError.
            val classifier = (receiver as TypeRef).typeConstructor().declaration()
            if (classifier !is ClassDescriptor) {
                throw ReflectionInternalError("Supertype not a class: " + classifier)
            }
            val superJavaClass = ReflectUtil.toJavaClass(classifier)
                ?: throw ReflectionInternalError("Unsupported superclass of " + (argument as ReflectClass) + ": " + classifier)

            val classImpl = captured as ClassImpl

            val genericSuperclass: Type
            // A direct superclass takes its generic form from genericSuperclass. Otherwise the
            // class must be among the implemented interfaces, and because interfaces and
            // genericInterfaces list them in the same order, the found index selects the matching
            // entry. For example, interfaces [A, B] with target B give index 1, which selects
            // genericInterfaces[1].
            if (classImpl.jClass.superclass == superJavaClass) {
                genericSuperclass = classImpl.jClass.genericSuperclass
            } else {
                val index = ArrayLookup.indexOf(classImpl.jClass.interfaces, superJavaClass)
                // A negative index means the supertype is neither the superclass nor one of the
                // interfaces.
                if (index < 0) {
                    throw ReflectionInternalError("No superclass of " + (argument as ReflectClass) + " in Java reflection for " + classifier)
                }
                genericSuperclass = classImpl.jClass.genericInterfaces[index]
            }
            genericSuperclass
        }

        // Parsing uses the extension registry from the member's deserialization components, so
        // extensions registered there are recognised in the bytes.
        13 -> (receiver as AbstractMessageParser).parseFrom(
            argument as ByteArrayInputStream,
            ((captured as DeserializedMember).context.components as DeserializationComponents).extensionRegistry
        )
        14 -> invokeList()
        else -> invokeList()
    }

    /**
     * Kind 14 returns the chain, optionally cleaned, as X509 certificates. Every other kind that
     * reaches here cleans the handshake's peer certificates for the address host.
     */
    fun invokeList(): List<*> = when (kind) {
        14 -> {
            val cleaner = (receiver as PinChecker).chainCleaner
            // Falls back to the unmodified chain when there is no cleaner or it returns nothing.
            val chain: List<*> = if (cleaner != null) {
                cleaner.clean(captured as String, argument as List<*>) ?: argument as List<*>
            } else {
                argument as List<*>
            }
            (chain as Iterable<Certificate>).map { it as X509Certificate }
        }
        else -> {
            // The !! throws NullPointerException when no cleaner is set, whereas kind 14 falls
            // back to the raw chain.
            val cleaner = (receiver as PinChecker).chainCleaner!!
            val certificates = (argument as Handshake).peerCertificates()
            cleaner.clean((captured as Address).url.host, certificates)
        }
    }

    /**
     * Handles the side-effect-only kinds. When called from invoke, kind 11 is the only kind that
     * reaches the final else branch.
     */
    fun invokeUnit() {
        when (kind) {
            0 -> {
                val ref = receiver as Ref.ObjectRef<Outline?>
                val shape = (argument as BackgroundNode).shape
                val drawScope = captured as DrawScope
                val layoutScope = drawScope as LayoutDrawScope
                // The outline is written into the shared ref for the current draw size and layout
                // direction, so the caller reads it from the ref after invoke returns.
                ref.element = shape.createOutline_Pq9zytI(layoutScope.size(), layoutScope.layoutDirection, drawScope)
            }

            3 -> {
                val link = (argument as AnnotatedRange).item as Link
                val uriHandler = captured as UriHandler
                // A URL link notifies its listener before the URI is opened, so the listener has
                // already run even when opening fails.
                if (link is UrlLink) {
                    link.listener()
                    try {
                        val url = link.url
                        (uriHandler as AndroidUriHandler).openUri(url)
                    } catch (e: IllegalArgumentException) {
                        // A URI that cannot be opened is ignored.
                    }
                } else if (link is ClickableLink) {
                    link.listener()
                }
            }

            4 -> {
                val state = receiver as SheetState

                // Hiding starts only when the drag state accepts Hidden. The completion handler
                // then runs once the hide coroutine ends, whether it finished normally, failed or
                // was cancelled.
                if (state.dragState.confirmValueChange.invoke(SheetValue.Hidden) as Boolean) {
                    (argument as CoroutineScope).launch(
                        block = HideSheetTask(state, null) as suspend CoroutineScope.() -> Unit
                    ).invokeOnCompletion(
                        HideSheetCompletion(state, captured as Function0<*>, 0) as (Throwable?) -> Unit
                    )
                }
            }

            6 -> {
                val passDelegate = receiver as PassDelegate

                // Placement order counting restarts from zero for this pass.
                passDelegate.layoutDelegate.childPlaceOrder = 0

                val children = passDelegate.layoutDelegate.layoutNode.childVector()
                val count = children.size
                if (count > 0) {
                    val content = children.content
                    var index = 0
                    // Before placing, each child's order is saved and then reset to Int.MAX_VALUE,
                    // which marks it as not placed in this pass.
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.passDelegate!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE

                        if (child.usage == 2) {
                            child.usage = 3
                        }
                    } while (++index < count)
                }

                // Child owners are notified before the placement work and again afterwards, so the
                // two calls bracket it.
                passDelegate.forEachChildOwner(PlacementLambdas.beforePlacement)

                val lookahead = passDelegate.coordinator().lookahead

                // Each child's lookahead is given this node's placingForAlignment flag only while
                // placeChildren runs.
                if (lookahead != null) {
                    val placing = lookahead.placingForAlignment
                    (captured as LayoutDelegate).layoutNode.childList().forEach { childNode ->
                        (childNode as LayoutNode).nodeChain.innerCoordinator.findLookahead()?.let { childLookahead ->
                            childLookahead.placingForAlignment = placing
                        }
                    }
                }
                (argument as LookaheadScopeDelegate).measureResult().placeChildren()

                // Clears the flag again, so it never outlasts this placement pass.
                if (passDelegate.coordinator().lookahead != null) {
                    (captured as LayoutDelegate).layoutNode.childList().forEach { childNode ->
                        (childNode as LayoutNode).nodeChain.innerCoordinator.findLookahead()?.let { childLookahead ->
                            childLookahead.placingForAlignment = false
                        }
                    }
                }

                // Any child still at Int.MAX_VALUE was not placed in this pass. For example,
                // previous 2 and current MAX_VALUE means the child is unplaced, while previous
                // MAX_VALUE and current MAX_VALUE leaves it untouched.
                val placedChildren = passDelegate.layoutDelegate.layoutNode.childVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.passDelegate!!

                        // Children that were placed before but not in this pass lose their placement.
                        if (child.previousPlaceOrder != child.placeOrder && child.placeOrder == Int.MAX_VALUE) {
                            child.markSubtreeNotPlaced()
                        }
                    } while (++index < placedCount)
                }

                passDelegate.forEachChildOwner(PlacementLambdas.afterPlacement)
            }

            7 -> (receiver as Coordinator).drawWithLayer(argument as Canvas, captured as GraphicsLayer)

            8 -> {
                // On detach, the attach-state listener is removed from the view and the container
                // listener is removed from the collection reached through that view.
                val view: View = receiver as HostView
                view.removeOnAttachStateChangeListener(argument as AttachStateListener)
                val listener = captured as ContainerListener
                com.google.android.gms.internal.measurement.q0_2.W(view).a.remove(listener)
            }

            10 -> {
                val cameraAnimations = receiver as CameraAnimations
                val cameraAnimator = argument as CameraAnimator
                val animator = captured as ValueAnimator

                // The animator is registered as running before its value is applied. Because as?
                // is used, a value of the wrong type reaches the builder as null instead of
                // throwing.
                cameraAnimations.runningAnimators.add(cameraAnimator)

                when (cameraAnimator) {
                    is CenterAnimator -> cameraAnimations.optionsBuilder.center(cameraAnimator.animatedValue as? Point)
                    is ZoomAnimator -> cameraAnimations.optionsBuilder.zoom(cameraAnimator.animatedValue as? Double)
                    is AnchorAnimator -> cameraAnimations.optionsBuilder.anchor(cameraAnimator.animatedValue as? ScreenCoordinate)
                    is PaddingAnimator -> cameraAnimations.optionsBuilder.padding(cameraAnimator.animatedValue as? EdgeInsets)
                    is BearingAnimator -> cameraAnimations.optionsBuilder.bearing(cameraAnimator.animatedValue as? Double)
                    is PitchAnimator -> cameraAnimations.optionsBuilder.pitch(cameraAnimator.animatedValue as? Double)
                }

                // Anchor animators also store the ValueAnimator's current value as the anchor.
                // That value is cast with as, so any type other than ScreenCoordinate throws.
                if (cameraAnimator.type() === CameraAnimatorType.ANCHOR) {
                    cameraAnimations.updateAnchor(animator.animatedValue as ScreenCoordinate)
                }

                // Applies all the options written above in one commit.
                cameraAnimations.commit()
            }

            else -> {
                // Adds the two listeners to the set in this fixed order.
                val animator: Animator = receiver as AnimatorSet
                animator.addListener(androidx.appcompat.widget.d_2(12, captured as CameraAnimations))
                animator.addListener(argument as Animator.AnimatorListener)
            }
        }
    }
}
