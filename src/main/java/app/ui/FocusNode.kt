/*
 * Keeps four delegates in step with focus changes, and updateFocusState is the single entry point
 * for them. When the state changes, it launches a coroutine on gaining focus, invalidates
 * semantics, swaps the FocusGained and FocusLost interactions on the interaction source, reports
 * or clears the focused bounds, and pins or releases the node. The latest state is cached in
 * focusState, which applySemantics reads to expose the focused flag. onPointerEvent passes its
 * coordinator straight to the bounds delegate.
 */
package app.ui

import app.motion.RequestFocusAction
import focus.FocusEventNode
import focus.FocusRequesterNode
import focus.FocusState
import focus.FocusableTarget
import interaction.FocusGained
import interaction.FocusLost
import interaction.InteractionSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import node.Coordinator
import node.DelegatingNode
import node.PlacementAwareNode
import node.SemanticsNode
import pinning.PinHandle
import puck.NodeActions
import semantics.AccessibilityAction
import semantics.SemanticsActions
import semantics.SemanticsProps
import semantics.SemanticsReceiver

/**
 * Focusable node: emits focus interactions, pins itself and reports its bounds while focused,
 * and exposes the focus state to semantics.
 */
class FocusNode(
    interactionSource: InteractionSource?,
) : DelegatingNode(),
    FocusEventNode,
    SemanticsNode,
    PlacementAwareNode,
    FocusRequesterNode {

    /**
     * Holds the last applied state. It stays null until the first update, and semantics treats
     * null as not focused.
     */
    var focusState: FocusState? = null

    /**
     * Each delegate is registered through delegate() as soon as it is created.
     */
    val interactionNode = FocusInteractionNode(interactionSource)
        .also { delegate(it) }

    val pinnableNode = TrackPool()
        .also { delegate(it) }

    val focusedBoundsNode = FocusBoundsNode()
        .also { delegate(it) }

    init {
        delegate(FocusableTarget())
    }

    /**
     * Passing the current source again changes nothing, so an ongoing focus interaction keeps
     * running.
     */
    fun setInteractionSource(source: InteractionSource?) {
        interactionNode.apply {
            // Ends the focus interaction on the old source before switching to the new one.
            if (interactionSource != source) {
                interactionSource?.let { previous ->
                    focusedInteraction?.let { previous.tryEmit(FocusLost(it)) }
                }
                focusedInteraction = null
                interactionSource = source
            }
        }
    }

    override fun updateFocusState(state: FocusState) {
        // An identical state is ignored, so interactions are not emitted again and the node is not
        // pinned twice.
        if (focusState != state) {
            val isFocused = state.isFocused()
            var pinnedHandle: PinHandle? = null

            if (isFocused) {
                nodeScope().launch(block = FocusGainedTask(this, null) as suspend CoroutineScope.() -> Unit)
            }

            if (isAttached) {
                NodeActions.invalidateSemantics(this)
            }

            // Replaces the emitted focus interaction on the current interaction source.
            interactionNode.apply {
                val source = interactionSource

                if (source != null) {
                    val current = focusedInteraction

                    // If focus is gained while an interaction is still open, FocusLost is emitted
                    // for it first, so every FocusGained is paired with exactly one FocusLost.
                    if (isFocused) {
                        if (current != null) {
                            emitInteraction(source, FocusLost(current))
                            focusedInteraction = null
                        }

                        val interaction = FocusGained()
                        emitInteraction(source, interaction)
                        focusedInteraction = interaction
                    } else if (current != null) {
                        emitInteraction(source, FocusLost(current))
                        focusedInteraction = null
                    }
                }
            }

            // Reports the focused bounds to the nearest observer, or clears them when focus is lost.
            focusedBoundsNode.apply {
                // Bounds are reported only when the focused flag flips. On gaining focus they are
                // reported only if coordinates exist and are attached, but the flag is updated in
                // either case.
                if (isFocused != focused) {
                    if (!isFocused) {
                        findObserver()?.onFocusedBoundsChanged(null)
                    } else {
                        val current = coordinates
                        if (current != null && current.isAttached()) {
                            findObserver()?.onFocusedBoundsChanged(coordinates)
                        }
                    }
                    focused = isFocused
                }
            }

            // Pins while focused and releases the pin when focus is lost.
            pinnableNode.apply {
                if (isFocused) {
                    // observeReads stores the pinnable into the ref. If it is null, nothing is
                    // pinned and the handle becomes null.
                    val ref = Ref.ObjectRef<PinHandle?>()
                    NodeActions.observeReads(this, LocationCleanup(0, ref, this))
                    val pinnable = ref.element
                    if (pinnable != null) {
                        pinnable.pin()
                        pinnedHandle = pinnable
                    }
                } else {
                    // On losing focus the old handle is released and then replaced by null.
                    handle?.release()
                }
                handle = pinnedHandle
                active = isFocused
            }

            focusState = state
        }
    }

    override fun onPointerEvent(coordinator: Coordinator) {
        focusedBoundsNode.onPointerEvent(coordinator)
    }

    /**
     * Returning false means this node invalidates its own semantics, as updateFocusState does.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun applySemantics(receiver: SemanticsReceiver) {
        val state = focusState
        // A missing state counts as not focused.
        val isFocused = if (state != null && state.isFocused()) true else false
        SemanticsProps.focused.setValue(receiver, isFocused)
        // The requestFocus accessibility action is installed whether or not the node currently has
        // focus.
        receiver.put(SemanticsActions.requestFocus, AccessibilityAction(null, RequestFocusAction(3, this)))
    }

}
