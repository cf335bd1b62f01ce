package app.ui

import kotlin.jvm.internal.Ref
import lazylayout.PinHandle
import modifier.ChainNode
import node.LocalConsumer
import node.ReadObserver
import puck.NodeHelpers

/**
 * Node that holds a [PinHandle] read from the composition while [updateHandle] is set.
 */
class ScopedHandleNode : ChainNode(), LocalConsumer, ReadObserver {

    var handle: PinHandle? = null
    var updateHandle: Boolean = false

    override fun shouldReuse(): Boolean = false

    override fun onUpdate() {
        // Read the current handle while observing the reads.
        val ref = Ref.ObjectRef<Any?>()
        // Selector 0 stores the value it reads in ref, and the read happens even when updateHandle
        // is off.
        NodeHelpers.observeReads(this, SwitchFunction0(0, ref, this))
        val current = ref.element as PinHandle?

        if (updateHandle) {
            // Release the old handle.
            this.handle?.release()
            // Acquire the current handle.
            current?.pin()

            // Update the cached handle instance.
            this.handle = current
        }
    }

    /**
     * Clearing the field makes a second call release nothing.
     */
    override fun releaseHandle() {
        // Release the current handle, now it's unused.
        handle?.release()
        handle = null
    }
}
