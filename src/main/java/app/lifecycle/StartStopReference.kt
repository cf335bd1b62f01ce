/*
 * A no-argument callback that runs startImpl on its target when kind is 0 and stopImpl for every
 * other kind.
 */
package app.lifecycle

internal class StartStopReference(
    kind: Int,
    red: LifecycleTarget,
) : () -> Unit {
    private val kind: Int
    private val receiver: LifecycleTarget

    init {
        this.kind = kind
        this.receiver = red
    }

    override fun invoke() {
        when (kind) {
            0 -> receiver.startImpl()
            else -> receiver.stopImpl()
        }
    }
}
