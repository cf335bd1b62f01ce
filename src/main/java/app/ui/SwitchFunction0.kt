/*
 * Runs one of many small, unrelated actions chosen by the integer selector, casting first and
 * second to whatever types that branch needs. A caller builds an instance with a selector and two
 * values and invokes it later, for example as a posted animator task, an observed-read block or a
 * callback. ScopedHandleNode uses selector 0 so that observeReads can capture the current handle
 * into a Ref. Several branches write their result into a Ref.ObjectRef passed as first rather than
 * returning it. Any selector without its own branch, including 9, reaches the final branch, which
 * resolves a function declaration, so first must then be a FunctionHandle.
 */
package app.ui

import actions.SelectorRunnable
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkDatabase
import animator.CameraValueAnimator
import bounds.BoundsFactory
import camera.CameraAnimationsManager
import camera.ManagerCallback
import clock.Moment
import com.google.android.gms.internal.measurement.m4_2
import com.mapbox.bindgen.Value
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StylePropertyValue
import com.mapbox.maps.StylePropertyValueKind
import com.mapbox.maps.threading.AnimationThreadController
import controllers.ConstraintController
import controllers.ConstraintListener
import datastore.PreferencesConfig
import declarations.FunctionDeclaration
import drawing.DrawTarget
import drawing.LayerOwner
import expressions.StyleExpression
import geometry.Bounds
import hashing.MutableHashSet
import interop.ViewHolder
import intervals.IndexRange
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.Coordinates
import layout.HandleContainerLocal
import layout.PlacementScope
import lazylayout.KeyIndexMap
import lazylist.ItemContent
import lazylist.ItemProvider
import lazylist.ListScope
import locationdata.CompassListener
import locationdata.CompassProvider
import locationdata.LocationObserverImpl
import modifier.ChainNode
import names.Identifier
import network.ConstraintNetworkCallback
import network.NetworkRequestConstraints
import network.NetworkRequestController
import node.DelegatingElement
import node.LayoutDelegate
import node.LookaheadDelegate
import node.NodeLambda
import node.PlacementRequest
import node.RulerResult
import node.RulerScope
import node.SemanticsElement
import node.UiNode
import nodeutil.NodeConversions
import outline.OutlineSource
import platform.AccessibilityDelegate
import platform.ComposeHostView
import platform.ScrollObservation
import platform.SemanticsNodeEntry
import puck.NodeHelpers
import puckanim.AnimationBinding
import reflecterrors.ResolutionError
import reflectimpl.FunctionHandle
import reflectimpl.MemberRenderers
import reflectimpl.SignatureMapper
import runtime.ChangeObserver
import runtime.ChangeScheduler
import runtime.StateHolder
import runtime.TrackingObserver
import schedule.EntryMapper
import schedule.Occurrences
import schedule.Recurrence
import semantics.SemanticsSettings
import sheet.SheetState
import sheet.SheetValue
import text.StyledText
import text.TextBuilder
import textlinks.LinkScope
import textlinks.LinkSource
import transition.TransitionOptions
import units.OffsetMath
import vectors.NodeVector
import workimpl.SchedulerRunner
import workimpl.WorkManagerCore
import workutils.DatabaseTask
import worklog.WorkLogger

/**
 * Zero-argument function whose action is chosen by [selector]; [first] and [second] are the
 * values it works on.
 */
class SwitchFunction0(val selector: Int, val first: Any?, val second: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds the semantics-collecting action (selector 10); note the swap: the Ref becomes first
     * and the layout node becomes second.
     */
    constructor(layoutNode: UiNode, ref: Ref.ObjectRef<*>) : this(10, ref, layoutNode)

    /**
     * Each branch evaluates to the invoke result: Unit for pure side effects, otherwise the built
     * object, a flag or null.
     */
    override fun invoke(): Any? {
        return when (selector) {
            // Stores the node's current value for HandleContainerLocal.key in the Ref.
            // ScopedHandleNode then reads the Ref once observeReads returns.
            0 -> {
                (first as Ref.ObjectRef<Any?>).element = NodeHelpers.currentValueOf(
                    (second as ScopedHandleNode), HandleContainerLocal.key
                )
                Unit
            }
            1 -> {
                // Reads the state's current content, so a caller that observes reads is told when
                // the content changes. The key map is built from the list's visible range at this
                // moment.
                val value = (first as StateHolder<*>).value as ItemContent
                val scope = second as ListScope
                val keyIndexMap = KeyIndexMap(scope.state.visibleRange.value as IndexRange, value)
                ItemProvider(scope, value, keyIndexMap)
            }
            2 -> {
                // Explicit bounds win. Without them, the bounds start at offset 0 and take the
                // coordinates' size. If the coordinates are detached, the result stays null.
                val bounds = first as Bounds?
                var result: Any? = null
                if (bounds == null) {
                    val coordinates = second as Coordinates
                    val attached = if (coordinates.isAttached()) coordinates else null
                    if (attached != null) {
                        result = BoundsFactory.fromOffsetAndSize(0L, NodeConversions.toSize(attached.size()))
                    }
                } else {
                    result = bounds
                }
                result
            }
            3 -> {
                // A null source skips straight to the fallback text in second.
                val source = first as LinkSource?
                var result: StyledText?
                if (source != null) {
                    val transforms = source.transforms
                    if (transforms.isEmpty()) {
                        // With no transforms, the stored text is reused as is, and it may be null.
                        result = source.cached
                    } else {
                        // Rebuild the text and let every transform edit it.
                        val builder = TextBuilder()
                        builder.append(source.original)
                        val scope = LinkScope(builder)
                        val size = transforms.size
                        for (index in 0 until size) {
                            (transforms[index] as (Any?) -> Any?).invoke(scope)
                        }
                        result = builder.build()
                    }
                    // The cache is written on every call, even when the result is null, so the
                    // next call with no transforms sees the latest value.
                    source.cached = result
                    if (result != null) {
                        return result
                    }
                }
                // Reached when there is no source or the result is null; the text passed as second
                // is returned instead.
                result = second as StyledText
                result
            }
            4 -> {
                // partialExpand is launched only if the swipe state's confirm callback accepts
                // PartiallyExpanded. The launched coroutine runs in the given scope, not here.
                val sheetState = first as SheetState
                if (sheetState.swipeState.confirmValueChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    (second as CoroutineScope).launch { sheetState.partialExpand() }
                }
                // Returns true whether or not the expansion was approved.
                true
            }
            5 -> {
                // Applies the scheduler's pending changes, passing null for both of the other
                // arguments.
                ChangeScheduler.applyPending(
                    (first as ChangeScheduler),
                    null,
                    null
                )
                Unit
            }
            6 -> {
                // Walks the set's metadata words in order and hands each element found to the
                // observer as a recorded change.
                val set = (first as MutableHashSet<*>)
                val observer = (second as ChangeObserver)
                val elements = set.elements
                val metadata = set.metadata
                val lastIndex = metadata.size - 2
                // Visits every occupied slot; each metadata word describes eight slots.
                if (lastIndex >= 0) {
                    var slotIndex = 0
                    while (true) {
                        var slot = metadata[slotIndex]
                        // A word that fails this mask test is skipped without looking at its
                        // slots.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val groupIndex = slotIndex
                            // Each word before the last covers 8 slots, and the last covers 7. For
                            // example, with lastIndex 2 and slotIndex 1, (1 - 2).inv() is 0, so 8
                            // - 0 = 8. With slotIndex 2, (0).inv() is -1, and -1 ushr 31 is 1, so
                            // the count is 7.
                            val slotCount = 8 - ((slotIndex - lastIndex).inv() ushr 31)
                            for (i in 0 until slotCount) {
                                // A slot counts as occupied when its low byte is below 128. The
                                // element index is the word index times 8 plus the slot position.
                                if ((slot and 255L).toULong() < 128.toULong()) {
                                    (observer as TrackingObserver).recordChange(elements[((groupIndex shl 3) + i)])
                                }
                                // Shifts the next slot's byte into the low position.
                                slot = (slot shr 8)
                            }
                            // Only the last word has fewer than 8 slots, so a short count ends the
                            // walk.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (slotIndex == lastIndex) {
                            break
                        }
                        slotIndex++
                    }
                }
                Unit
            }
            // Runs the owner's draw block against the given target.
            7 -> {
                (first as LayerOwner).drawBlock.invoke(second as DrawTarget)
                Unit
            }
            // Resolves the outline and hands it back through the Ref.
            8 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as OutlineSource).resolve()
                Unit
            }
            // Collects semantics settings from the node's modifier chain into the Ref, using kind
            // bit 8 to pick the relevant nodes.
            10 -> {
                val layoutNode = (second as UiNode)
                val settingsRef = (first as Ref.ObjectRef<Any?>)
                val mask = 8
                val start = layoutNode.chain
                // The tail's aggregate kinds let the whole chain be skipped when no node has bit
                // 8.
                if ((start.tail.aggregateKinds and mask) != 0) {
                    var node = start.head
                    while (node != null) {
                        if ((node.kinds and mask) != 0) {
                            var current: ChainNode? = node
                            var nodes: NodeVector<ChainNode>? = null
                            while (current != null) {
                                // A merging element replaces the Ref contents with fresh settings.
                                // Any earlier settings are dropped from the Ref, and later
                                // elements write into the new object.
                                if (current is SemanticsElement) {
                                    if (current.mergesDescendants()) {
                                        val settings = SemanticsSettings()
                                        settingsRef.element = settings
                                        settings.mergingDescendants = true
                                    }
                                    // Expects the Ref to already hold settings, either from the
                                    // caller or from a merging element met earlier.
                                    if (current.clearsDescendants()) {
                                        (settingsRef.element as SemanticsSettings).clearingDescendants = true
                                    }
                                    // Each semantics element adds its own properties to the
                                    // settings currently in the Ref.
                                    current.applyTo(settingsRef.element as SemanticsSettings)
                                } else if (((current.kinds and mask) != 0) && current is DelegatingElement) {
                                    // A single matching delegate is visited directly; more are queued.
                                    var count = 0
                                    // Example: delegates A (match), B (no match) and C (match). A
                                    // becomes current, and the count is 1. C makes the count 2, so
                                    // A and then C are pushed onto the vector and current is
                                    // cleared.
                                    var child = current.firstDelegate
                                    while (child != null) {
                                        if ((child.kinds and mask) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = child
                                            } else {
                                                if (nodes == null) {
                                                    nodes = NodeVector(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (current != null) {
                                                    nodes.add(current)
                                                    current = null
                                                }
                                                nodes.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    // With exactly one matching delegate, the loop goes on with
                                    // that delegate instead of popping.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // The next node comes from the vector once this branch is done, or
                                // when the node was semantic or a non-delegating match.
                                current = NodeHelpers.popNode(nodes)
                            }
                        }
                        // Moves to the next top-level chain node after its delegate tree is
                        // exhausted.
                        node = node.next
                    }
                }
                Unit
            }
            // Places the node's outer coordinator as the placement request describes.
            11 -> {
                val layoutDelegate = (first as LayoutDelegate)
                val outer = layoutDelegate.outerCoordinator()
                val lookahead = outer.lookaheadDelegate
                // The lookahead delegate's placement scope is preferred. Otherwise the scope of
                // the owning host view is used.
                val scope = if (lookahead == null || lookahead.placementScope == null) {
                    (NodeConversions.requireOwner(layoutDelegate.layoutNode) as ComposeHostView).placementScope
                } else {
                    lookahead.placementScope!!
                }
                val request = (second as PlacementRequest)
                val layerBlock = request.layerBlock
                val layer = request.layer
                // An explicit layer takes priority over a layer block. With neither, the node is
                // placed with no layer block.
                if (layer != null) {
                    val coordinator = layoutDelegate.outerCoordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    // Placement is recorded in the scope before the coordinator is moved, in all
                    // three branches.
                    PlacementScope.trackPlacement(scope, coordinator)
                    // The request's position is shifted by the coordinator's own offset.
                    coordinator.placeWithLayer(OffsetMath.plus(
                        position,
                        coordinator.offset
                    ), zIndex, layer)
                } else if (layerBlock == null) {
                    val coordinator = layoutDelegate.outerCoordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacementScope.trackPlacement(scope, coordinator)
                    coordinator.placeAt(OffsetMath.plus(
                        position,
                        coordinator.offset
                    ), zIndex, null)
                } else {
                    val coordinator = layoutDelegate.outerCoordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacementScope.trackPlacement(scope, coordinator)
                    coordinator.placeAt(OffsetMath.plus(
                        position,
                        coordinator.offset
                    ), zIndex, layerBlock)
                }
                Unit
            }
            // Invokes the ruler block only when the result has one, with a scope wrapping the
            // lookahead delegate.
            12 -> {
                (first as RulerResult).result.rulerBlock()?.invoke(RulerScope((second as LookaheadDelegate)))
                Unit
            }
            // Returns whatever sendKeyEvent returns for the event.
            13 -> ComposeHostView.sendKeyEvent(first as ComposeHostView, second as KeyEvent)
            // Detaches a view holder from the host's handler group and both holder maps, then
            // resets its accessibility importance.
            14 -> {
                val hostView = (first as ComposeHostView)
                val group: ViewGroup = hostView.androidViewsHandler
                val view = (second as ViewHolder)
                group.removeViewInLayout(view)
                val viewMap = hostView.androidViewsHandler.layoutNodeToHolder
                // Removing from the holder map first yields the layout node, which is the key for
                // the reverse map. If the holder was not mapped, null is used as that key.
                val layoutNode = hostView.androidViewsHandler.holderToLayoutNode.remove(view)
                viewMap.remove(layoutNode)
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
                Unit
            }
            // Turns a scroll change into accessibility updates, then records the current scroll
            // positions for the next call.
            15 -> {
                val observation = (first as ScrollObservation)
                val focusX = observation.horizontalRange
                val focusY = observation.verticalRange
                val pastX = observation.lastHorizontal
                val pastY = observation.lastVertical
                // Example: the last horizontal value is 10f and the range now reports 25f, so panX
                // is 15f. A missing range or missing past value counts as 0.
                val panX = if (focusX != null && pastX != null) {
                    (focusX.value.invoke() as Number).toFloat() - pastX
                } else {
                    0.0f
                }
                val panY = if (focusY != null && pastY != null) {
                    (focusY.value.invoke() as Number).toFloat() - pastY
                } else {
                    0.0f
                }
                // With no movement on either axis, no accessibility work happens, but the last
                // values are still updated below.
                if (panX != 0.0f || panY != 0.0f) {
                    val scope = (second as AccessibilityDelegate)
                    val virtualId = observation.semanticsId
                    val startId = scope.toVirtualViewId(virtualId)
                    val oldInfo = scope.currentSemanticsNodes().lookup(scope.focusedVirtualViewId) as SemanticsNodeEntry?
                    if (oldInfo != null) {
                        // The focused node's screen bounds are refreshed from its old entry. An
                        // IllegalStateException there is ignored, so the rest of the update still
                        // runs.
                        try {
                            val focusedInfo = scope.focusedNodeInfo
                            if (focusedInfo != null) {
                                val accessibilityRect: Rect = scope.boundsInScreen(oldInfo)
                                focusedInfo.info.setBoundsInScreen(accessibilityRect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // The view is invalidated before the scrolled node is looked up again.
                    scope.view.invalidate()
                    // The scroll ranges are stored under the scrolled node's virtual id, and its
                    // subtree is reported as changed only when that node has a layout node.
                    val newInfo = scope.currentSemanticsNodes().lookup(startId) as SemanticsNodeEntry?
                    if (newInfo != null) {
                        val semanticsNode = newInfo.semanticsNode
                        if (semanticsNode != null) {
                            val config = semanticsNode.layoutNode
                            if (config != null) {
                                if (focusX != null) {
                                    scope.horizontalScrollUpdates.put(startId, focusX)
                                }
                                if (focusY != null) {
                                    scope.verticalScrollUpdates.put(startId, focusY)
                                }
                                scope.notifySubtreeChanged(config)
                            }
                        }
                    }
                }
                // Storing the values here makes the next call measure its pan from this call's
                // positions.
                if (focusX != null) {
                    observation.lastHorizontal = (focusX.value.invoke() as Float)
                }
                if (focusY != null) {
                    observation.lastVertical = (focusY.value.invoke() as Float)
                }
                Unit
            }
            // Returns the preferences file under the application context's files directory. For a
            // config named "settings", the path is filesDir/datastore/settings.preferences_pb.
            16 -> {
                val context = first as Context
                val name = (second as PreferencesConfig).name
                val fileName = name + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            // Logs, then unregisters the constraint network callback from the controller's
            // connectivity manager.
            17 -> {
                WorkLogger.get().debug(NetworkRequestConstraints.TAG, "NetworkRequestConstraintController unregister callback")
                (first as NetworkRequestController).connectivityManager.unregisterNetworkCallback(second as ConstraintNetworkCallback)
                Unit
            }
            // Removes the listener while holding the tracker lock.
            18 -> {
                val tracker = (first as ConstraintController).tracker
                val listener = (second as ConstraintListener)
                synchronized(tracker.lock) {
                    // Tracking stops only when this call actually removed a listener and none
                    // remain. Removing an unknown listener changes nothing.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            // Runs SelectorRunnable with selector 26 for the work id inside a database
            // transaction, then reschedules.
            19 -> {
                val workManager = (first as WorkManagerCore)
                val database = workManager.workDatabase
                val id = second as UUID
                database.runInTransaction(SelectorRunnable(26, workManager, id))
                // Scheduling starts only after runInTransaction has returned.
                SchedulerRunner.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                Unit
            }
            // Like the UUID branch, but runs a DatabaseTask for a string id inside the
            // transaction.
            20 -> {
                val workManager = (first as WorkManagerCore)
                val database: WorkDatabase = workManager.workDatabase
                val id = second as String
                database.runInTransaction(
                    DatabaseTask(database, id, workManager, 1))
                SchedulerRunner.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                Unit
            }
            // Applies the given function to the database and returns its result.
            21 -> (first as (WorkDatabase) -> Any?).invoke(second as WorkDatabase)
            // Reads the "source" property of the style layer named by second and returns it as a
            // string.
            22 -> {
                val styleLayerProperty: StylePropertyValue =
                    (first as MapboxStyleManager).getStyleLayerProperty(second as String, "source")
                val result: Any?
                when (styleLayerProperty.kind) {
                    StylePropertyValueKind.CONSTANT -> {
                        val value: Value = styleLayerProperty.value
                        result = m4_2.W(value)
                        if (result !is String) {
                            throw UnsupportedOperationException("Requested type "
                                    + String::class.java.simpleName + " doesn't match "
                                    + result!!.javaClass.simpleName)
                        }
                    }
                    StylePropertyValueKind.TRANSITION -> {
                        val value: Value = styleLayerProperty.value
                        result = m4_2.Y(value)
                        if (result !is String) {
                            throw IllegalArgumentException("Requested type " + String::class.java.simpleName
                                    + " doesn't match " + TransitionOptions::class.java.simpleName)
                        }
                    }
                    StylePropertyValueKind.EXPRESSION -> {
                        val value: Value = styleLayerProperty.value
                        result = m4_2.X(value)
                        if (result !is String) {
                            throw IllegalArgumentException("Requested type " + String::class.java.simpleName
                                    + " doesn't match " + StyleExpression::class.java.simpleName)
                        }
                    }
                    StylePropertyValueKind.UNDEFINED -> throw IllegalArgumentException("Property is undefined")
                    else -> throw UnsupportedOperationException("parsing " + styleLayerProperty.kind
                            + " is not supported yet")
                }
                // Only reached after one of the kind branches has produced a String.
                result as String
            }
            // Registers camera animators with the manager after checking that every one is a
            // CameraValueAnimator.
            23 -> {
                val animators = (first as Array<ValueAnimator>)
                val cameraManager = (second as CameraAnimationsManager)
                var index = 0
                while (index < animators.size) {
                    val animator = animators[index]
                    // On the first animator of another type, this logs an error and returns
                    // without adding any animator to the manager's list.
                    if (animator !is CameraValueAnimator) {
                        MapboxLogger.logE("Mbgl-CameraManager", "All animators must be CameraAnimator's to be registered!")
                        return Unit
                    }
                    // The internal listener is attached on the animator thread through the
                    // selector-24 branch.
                    AnimationThreadController.postOnAnimatorThread(SwitchFunction0(24, animator, cameraManager) as () -> Unit)
                    index++
                }
                // The manager's list is extended only after the whole array has passed the type
                // check.
                val cameraAnimators = ArrayList<CameraValueAnimator>(animators.size)
                for (animator in animators) {
                    cameraAnimators.add(animator as CameraValueAnimator)
                }
                cameraManager.animators.addAll(cameraAnimators)
                Unit
            }
            // Attaches a ManagerCallback for the manager to the animator.
            24 -> {
                (first as CameraValueAnimator).addInternalListener(ManagerCallback(0, second as CameraAnimationsManager))
                Unit
            }
            // Stops the location provider from delivering to this observer.
            25 -> {
                (first as DeviceLocationProvider).removeLocationObserver(second as LocationObserverImpl)
                Unit
            }
            // Removes a compass listener and unregisters the engine's sensors once no listeners
            // remain.
            26 -> {
                val engine = (first as CompassProvider).engine
                val listener = (second as CompassListener)
                val listenerList = engine.listeners
                // Sensors are unregistered only when this call removed the listener and the list
                // is now empty.
                if (listenerList.remove(listener) && listenerList.isEmpty()) {
                    // Without a rotation sensor the two fallback sensors are registered instead.
                    var sensor: Sensor? = engine.rotationSensor
                    val sensorManager: SensorManager = engine.sensorManager
                    if (sensor == null) {
                        sensorManager.unregisterListener(engine, engine.accelerometer)
                        sensor = engine.magnetometer
                    }
                    sensorManager.unregisterListener(engine, sensor)
                }
                Unit
            }
            // Forwards one animation frame to the binding.
            27 -> {
                val animator = (first as ValueAnimator)
                val it = animator.getAnimatedValue()
                val block = (second as AnimationBinding)
                // onFrame gets the fraction and value first; the optional update listener then
                // gets the same value.
                block.onFrame(animator.getAnimatedFraction(), it)
                block.updateListener?.invoke(it)
                Unit
            }
            // Produces the occurrences for one window starting at the cursor, then moves the
            // cursor on. The result is null once the cursor is past start plus horizon.
            28 -> {
                val cursor = first as Ref.ObjectRef<Any?>
                val recurrence = second as Recurrence
                var result: Any? = null
                val current = cursor.element as Moment
                // The window is built only while the cursor is at or before start plus horizon.
                val comparison = current.compareTo(recurrence.start.plus(recurrence.horizon))
                val step = recurrence.step
                if (comparison <= 0) {
                    val from = cursor.element as Moment
                    val next = from.plus(step)
                    // Example: the step is 1 hour, from is 9:00 and end is 9:30. Then next is
                    // 10:00, which is not before end, so span is 30 minutes.
                    val end = recurrence.end
                    // The last window is cut short at the end of the recurrence.
                    val span = if (next.compareTo(end) < 0) step else end.minus(from)
                    // Each entry is mapped lazily for the window from "from" over span and wrapped
                    // with a comparator in Occurrences.
                    val mapped = (recurrence.entries as Iterable<*>).asSequence().map(EntryMapper(recurrence, from, span))
                    val comparator = NodeLambda(12)
                    result = Occurrences(mapped, comparator)
                }
                val last = cursor.element as Moment
                // The cursor always advances by step plus one second, even when no window was
                // built. For example, 9:00 with a 1-hour step becomes 10:00:01.
                cursor.element = last.plus(step + 1.toDuration(DurationUnit.SECONDS))
                result
            }
            else -> {
                // Finds the one member of the handle's container whose mapped JVM signature equals
                // the handle's signature.
                val handle = first as FunctionHandle
                val container = handle.container
                val name = second as String
                val signature = handle.signature
                // The name "<init>" selects the container's constructors; any other name selects
                // the functions with that name.
                val members = (if (name == "<init>") container.constructors().toList()
                    else container.functionsByName(Identifier.of(name))) as Iterable<*>
                val matches = ArrayList<Any?>()
                for (member in members) {
                    if (SignatureMapper.mapSignature(member as FunctionDeclaration).asString() == signature) {
                        matches.add(member)
                    }
                }
                // Zero or several matches throw a ResolutionError that lists every candidate, or
                // says that no members were found when there are none.
                if (matches.size != 1) {
                    val described = members.joinToString("\n", transform = MemberRenderers.description)
                    throw ResolutionError(com.mapbox.common.f_2.n("Function '", name, "' (JVM signature: ", signature,
                            ") not resolved in ").append(container).append(':')
                            .append(if (described.length == 0) " no members found" else "\n" + described)
                            .toString())
                }
                // Exactly one match is left here, and it is returned as a FunctionDeclaration.
                matches.single() as FunctionDeclaration
            }
        }
    }
}
