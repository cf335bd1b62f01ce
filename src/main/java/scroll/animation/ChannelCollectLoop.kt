/*
 * Drains messages for a collector: the message in holder is handled, then the next one is received
 * from channelOwner.channel into holder, until a terminal message or a missing channel ends the
 * loop.
 */
package scroll.animation

import kotlin.jvm.internal.Ref

class ChannelCollectLoop(
    val holder: Ref.ObjectRef<Any?>,
    val channelOwner: ChannelSource
) : suspend (Function1<Item, Unit>) -> Unit {
    override suspend fun invoke(onItem: Function1<Item, Unit>) {
        while (true) {
            val message = holder.element
            // A Done or LocationSource message stays in holder after the loop, so callers can see
            // why it stopped.
            if (message is Done || message is LocationSource) break
            // Messages that are neither Item nor terminal are skipped without calling onItem.
            if (message is Item) {
                onItem.invoke(message)
            }
            val source = channelOwner.channel
            if (source != null) {
                // The cast throws if the channel yields anything other than a ChannelMessage.
                val next = source.receive() as ChannelMessage
                holder.element = next
            } else {
                // With no channel there is nothing more to receive.
                holder.element = null
                break
            }
        }
    }
}
