/*
 * Supplies pageCount by calling a caller-given function, kept in pageCountState, on every read, so
 * the count can change without building a new state.
 */
package app.compose.ui

import app.ui.StateLambdas
import companions.CompanionStub
import saveable.SaveLambda
import saveable.StateSaver
import typecheck.ArityChecks

class LazyLengthState(initialPage: Int, initialPageOffsetFraction: Float, pageCount: Function0<*>) : PageState(initialPageOffsetFraction, initialPage) {
    companion object{
        @JvmField
        val DEFAULT_SIZE = CompanionStub(18, 0)
        @JvmField
        val DEFAULT_SPEC: StateSaver

        // saver built from a save lambda and the shared one-argument restore function
        init {
            val restore = StateLambdas.restore
            val save = SaveLambda()
            ArityChecks.checkArity(1, restore)
            DEFAULT_SPEC = StateSaver(save, restore)
        }
    }
    val pageCountState = kotlin.jvm.internal.m_2.B(pageCount)
    override fun pageCount(): Int {
        // A fractional result is truncated, so 3.7 gives 3; a result that is not a Number throws.
        return ((pageCountState.value as Function0<*>).invoke() as Number).toInt()
    }
}
